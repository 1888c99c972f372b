/*
 * Holds the home screen's four section lists and a load-status code as LiveData, filled by a
 * network load that can fall back between two sources. loadHome uses
 * HttpHelper.firstLoadSourchIndex to choose whether HttpHelper or HttpGGDYHelper goes first. Each
 * loader runs getHome on the io scheduler, then posts the four type lists and status 0. On error a
 * loader tries the other source only if it was the first choice, and otherwise posts -1. The
 * activity answers -1 by calling loadAssetsData, which parses four bundled JSON files instead.
 */
package com.bribeno.video

import android.content.res.AssetManager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bribeno.video.bean.HomeBean
import com.bribeno.video.bean.VideoListBean
import com.bribeno.video.source.HttpGGDYHelper
import com.bribeno.video.source.HttpHelper
import com.bribeno.video.tools.LogUtil
import com.bribeno.video.tools.VideoTools
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MainVM : ViewModel() {
    /**
     * Created lazily on first access; typeLD1 to typeLD4 receive type01 to type04 of HomeBean, or
     * the four asset files in the order read below.
     */
    val typeLD1 by lazy { MutableLiveData<MutableList<VideoListBean>>() }
    val typeLD2 by lazy { MutableLiveData<MutableList<VideoListBean>>() }
    val typeLD3 by lazy { MutableLiveData<MutableList<VideoListBean>>() }
    val typeLD4 by lazy { MutableLiveData<MutableList<VideoListBean>>() }
    /**
     * Takes 1 for loading, 0 for loaded and -1 for failure, and is written only through postValue,
     * so background threads can set it.
     */
    val loadStatus by lazy { MutableLiveData<Int>() }

    fun loadAssetsData(assetManager: AssetManager) {
        // Runs on the io scheduler; an exception in any read or parse skips every post below, so
        // no list and no status change is emitted.
        Observable.create<List<VideoListBean>> {
            try {
                var movieJson = VideoTools.getJson("dianying.json",assetManager)
                var tvJson = VideoTools.getJson("dianshiju.json",assetManager)
                val artJson = VideoTools.getJson("zongyi.json",assetManager)
                val dmJson = VideoTools.getJson("dongman.json",assetManager)
                var movieList = Gson().fromJson<List<VideoListBean>>(movieJson, object : TypeToken<List<VideoListBean>>(){}.type)
                var tvList= Gson().fromJson<List<VideoListBean>>(tvJson, object : TypeToken<List<VideoListBean>>(){}.type)
                var artList = Gson().fromJson<List<VideoListBean>>(artJson, object : TypeToken<List<VideoListBean>>(){}.type)
                val dmList = Gson().fromJson<List<VideoListBean>>(dmJson, object : TypeToken<List<VideoListBean>>(){}.type)

                // Copied into ArrayList because the LiveData holds MutableList while Gson's result
                // is typed as a read-only List.
                typeLD1.postValue(ArrayList(movieList))
                typeLD2.postValue(ArrayList(tvList))
                typeLD3.postValue(ArrayList(artList))
                typeLD4.postValue(ArrayList(dmList))
                loadStatus.postValue(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Completes even after a failure; the subscriber is empty because results travel
            // through the LiveData, not the stream.
            it.onComplete()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                }
    }

    fun loadHome() {
        // 0 starts with HttpHelper; any other value starts with HttpGGDYHelper.
        if(HttpHelper.firstLoadSourchIndex==0){
            loadTTqqHomeData()
        }else{
            loadGGDYHome()
        }
    }

    /**
     * 备用广告点影
     */
    fun loadGGDYHome() {
        loadStatus.postValue(1)
        Observable.create<HomeBean> {
            it.onNext(HttpGGDYHelper.getInstance().getHome())
            it.onComplete()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    typeLD1.postValue(it.type01)
                    typeLD2.postValue(it.type02)
                    typeLD3.postValue(it.type03)
                    typeLD4.postValue(it.type04)
                    loadStatus.postValue(0)
                },{
                    LogUtil.d("失败" + it.message)
                    // Fallback runs only when this source was tried first. With index 1, a failure
                    // here moves to loadTTqqHomeData. If that also fails, it posts -1, because its
                    // own fallback check needs 0.
                    if(HttpHelper.firstLoadSourchIndex==1){
                        loadTTqqHomeData()
                    }else{
                        loadStatus.postValue(-1)
                    }
                })
    }

    /**
     * 普通线路
     */
    fun loadTTqqHomeData() {
        loadStatus.postValue(1)
        Observable.create<HomeBean> {
            it.onNext(HttpHelper.getInstance().getHome())
            it.onComplete()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    typeLD1.postValue(it.type01)
                    typeLD2.postValue(it.type02)
                    typeLD3.postValue(it.type03)
                    typeLD4.postValue(it.type04)
                    loadStatus.postValue(0)
                },{
                    LogUtil.d("失败" + it.message)
                    // Mirrors the check in loadGGDYHome: with index 0 this failure tries
                    // loadGGDYHome once, and its failure posts -1, so one loadHome tries at most
                    // two sources.
                    if(HttpHelper.firstLoadSourchIndex==0){
                        loadGGDYHome()
                    }else{
                        loadStatus.postValue(-1)
                    }
                })
    }
}
