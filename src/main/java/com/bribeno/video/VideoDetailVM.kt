/*
 * Fetches film details for a URL off the main thread and publishes them through detailLD. On any
 * error it instead publishes a built-in sample film whose single playback line points at a video
 * bundled in the app's assets.
 */
package com.bribeno.video

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bribeno.video.bean.FilmDetailBean
import com.bribeno.video.bean.VidePartBean
import com.bribeno.video.bean.VideoSourceBean
import com.bribeno.video.source.HttpHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoDetailVM:ViewModel() {
    /**
     * Created lazily on first access; observers receive either fetched details or the fallback
     * sample.
     */
    val detailLD:MutableLiveData<FilmDetailBean> by lazy{ MutableLiveData() }

    val loadError:MutableLiveData<String> by lazy { MutableLiveData() }

    fun loadeData(url:String){
        // The blocking detail call runs inside create, and subscribeOn moves it onto the io
        // scheduler.
        Observable.create<FilmDetailBean> { emitter->
            emitter.onNext(HttpHelper.getInstance().detail(url))
            // Emits exactly one item and then completes.
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({bean->
                           detailLD.postValue(bean)
            },{
                // 网络加载失败时，使用本地资源作为示例数据。
                val filmDetail =
                    FilmDetailBean().apply {
                    title ="深海逃生"
                    desc="""
                        官子萱作为海洋生物研究学家，在一次对短头鲵研究的过程中，短头鲵发生变异并逃走。而在此之前，官子萱的父亲因为调研大鲵也消失了，官子萱为了找到这个变异大鲵找到父亲，决定启程深海，前往荒岛。
                        """.trimIndent()
                    subTitle ="2022年 | 中国 | 动作"
                    filmType =0
                    // Starts empty; the source built below appends itself to this list.
                    playlist= mutableListOf<VideoSourceBean>()
                }
                    // The apply block builds one source line and adds itself through this, so the
                    // sample ends up with one source and one part.
                    VideoSourceBean().apply {
                        name ="线路①"
                        playlist=mutableListOf<VidePartBean>(VidePartBean().apply {
                            title ="立即播放"
                            // The android_asset URL resolves to a file packaged in the app's
                            // assets, so playback works offline.
                            playUrl="file:///android_asset/video.mp4"
                            this.url ="file:///android_asset/video.mp4"
                        })
                        filmDetail.playlist.add(this)
                    }
                    // Publishes the sample just as a successful fetch would be published, so
                    // observers cannot tell the two apart.
                    detailLD.postValue(filmDetail)
            },{

            })
    }
}
