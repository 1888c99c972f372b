/*
 * Fills `listLD` with search results and reports load progress through `loadStatus`, doing the
 * work on an IO thread and delivering on the main thread. `loadeData` tries one of two search
 * sources first, chosen by `HttpHelper.firstLoadSourchIndex`, and falls back to the other when
 * page 1 yields nothing. It replaces the list for page 1 and appends for later pages. `loadStatus`
 * goes to 1 while a load runs and to 0, 2 or -1 when it ends.
 */
package com.bribeno.video

import android.content.res.AssetManager
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bribeno.video.bean.VideoListBean
import com.bribeno.video.source.HttpGGDYHelper
import com.bribeno.video.source.HttpHelper
import com.bribeno.video.tools.LogUtil
import com.bribeno.video.tools.VideoTools
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections

class SeachVM : ViewModel() {
    val listLD: MutableLiveData<List<VideoListBean>> by lazy { MutableLiveData<List<VideoListBean>>() }

    // 0: loaded, 1: loading, 2: no more data, -1: failed
    val loadStatus: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }


    fun loadAssetsData(assetManager: AssetManager) {
        Observable.create(ObservableOnSubscribe<List<VideoListBean>> { emitter ->
            try {
                val data = VideoTools.getJson(
                    "search.json",
                    assetManager
                )
                val gson = Gson()
                val listBeanList =
                    gson.fromJson<List<VideoListBean>>(
                        data,
                        object : TypeToken<List<VideoListBean>>() {}.type
                    )

                // Copied into an `ArrayList` so the posted value is mutable; `loadeData` casts it
                // to `MutableList` when appending later pages.
                listLD.postValue(ArrayList(listBeanList))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            emitter.onComplete()
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {

            }


    }

    fun loadeData(keyword: String, page: Int) {
        // Refuses to start while a load is marked running, so repeated load-more triggers don't
        // overlap.
        if (loadStatus.value != null && loadStatus.value == 1) return
        loadStatus.postValue(1)
        Observable.create(ObservableOnSubscribe<List<VideoListBean>> { emitter ->

            var isfinsh = false
            // Index 1 makes `HttpGGDYHelper` the first source; any other value tries `HttpHelper`
            // first. A first source counts only when it returns a non-empty list.
            if (HttpHelper.firstLoadSourchIndex == 1) {
                try {
                    var ggdyData = HttpGGDYHelper.getInstance()
                        .search(keyword, page)
                    if (ggdyData != null && ggdyData.size > 0) {
                        emitter.onNext(ggdyData)
                        emitter.onComplete()
                        isfinsh = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Only page 1 falls back after an exception. For later pages the first
                    // source's failure is final and ends the load as an error.
                    if (page != 1) {
                        isfinsh = true
                        emitter.onError(e)
                    }
                }

                // Reached on page 1 after an exception or an empty first result; the fallback's
                // result is emitted without the non-empty check.
                if (!isfinsh) {
                    val listBeanList = HttpHelper.getInstance().search(keyword, page)
                    if (listBeanList != null) {
                        // `HttpHelper` results are shuffled in place, so the same page can arrive
                        // in a different order on each call.
                        Collections.shuffle(listBeanList)
                    }
                    emitter.onNext(listBeanList)
                    emitter.onComplete()
                }

            } else {
                try {
                    val listBeanList = HttpHelper.getInstance().search(keyword, page)
                    if (listBeanList != null) {
                        Collections.shuffle(listBeanList)
                    }
                    if (listBeanList != null && listBeanList.size > 0) {
                        emitter.onNext(listBeanList)
                        emitter.onComplete()
                        isfinsh = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (page != 1) {
                        isfinsh = true
                        emitter.onError(e)
                    }
                }

                if (!isfinsh) {
                    val listBeanList1 = HttpGGDYHelper.getInstance().search(keyword, page)
                    emitter.onNext(listBeanList1)
                    emitter.onComplete()
                }


            }


        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Posted first; a later post of 2 in this callback overrides it, since `LiveData`
                // keeps only the last pending value.
                loadStatus.postValue(0)
                // Example: page 2 whose first href already appears in the shown list posts status
                // 2 and appends nothing.
                if (page >= 2 && listLD.value != null) {
                    val list = listLD.value as MutableList<VideoListBean>?
                    if (it != null && it.size > 0) {
                        // A repeated first item means the source has no further pages
                        for (itemBean in list!!) {
                            if (TextUtils.equals(itemBean.href, it[0].href)) {
                                loadStatus.postValue(2)
                                return@subscribe
                            }
                        }

                    }

                    list!!.addAll(it)
                    listLD.postValue(list)
                } else {
                    listLD.postValue(it)
                }

            }) {
                LogUtil.d("失败")
                // An error with results already shown means "no more data" (2), which keeps them;
                // with nothing shown it is "failed" (-1).
                if (listLD.value != null && !listLD.value!!.isEmpty()) {
                    loadStatus.postValue(2)
                    return@subscribe
                } else {
                    loadStatus.postValue(-1)
                }

            }

    }

}
