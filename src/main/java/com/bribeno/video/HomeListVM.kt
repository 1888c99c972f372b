/*
 * A ViewModel that loads pages of video list items on an IO thread and publishes them, along with
 * filter groups and a filter title, through LiveData for the UI to observe. loadeData picks
 * between two HTTP helpers, either by URL prefix or by a preferred-source index. When it uses the
 * index and the first helper throws, it falls back to the other helper. It appends pages after the
 * first to the held list and reports progress through loadStatus. loadAssetsData instead fills the
 * list from a bundled JSON asset.
 */
package com.bribeno.video

import android.content.res.AssetManager
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bribeno.video.bean.FilterBean
import com.bribeno.video.bean.VideoListBean
import com.bribeno.video.source.HttpGGDYHelper
import com.bribeno.video.source.HttpHelper
import com.bribeno.video.source.TqyySite
import com.bribeno.video.tools.LogUtil
import com.bribeno.video.tools.VideoTools
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 视频首页列表数据
 */
class HomeListVM : ViewModel() {

    val listLD: MutableLiveData<List<VideoListBean>> by lazy { MutableLiveData<List<VideoListBean>>() }
    val filterLD: MutableLiveData<List<List<FilterBean>>> by lazy { MutableLiveData<List<List<FilterBean>>>() }
    val filterTitleLD: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val loadStatus: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }//0加载停止，1加载更多中，2加载更多失败，-1加载失败

    fun loadeData(type: Int, page: Int, url: String?) {
        // Only requests for later pages are refused while status is 1, so a page-1 request such as
        // a refresh always goes ahead.
        if (page > 1) {
            val status = loadStatus.value
            if (status != null && status == 1) {
                return
            }
        }

        loadStatus.postValue(1)
        Observable.create(ObservableOnSubscribe<List<VideoListBean>> {
            var isLoadSuc = false
            // A URL that starts with TqyySite.baseUrl goes to HttpHelper, and any other non-empty
            // URL goes to HttpGGDYHelper. Neither of these branches has a fallback, so an
            // exception from either reaches the error handler below.
            if (url?.length ?: 0 > 0 && url!!.startsWith(TqyySite.baseUrl)) {
                val list = HttpHelper.getInstance().getVideoListOfIndex2(type.toString(), page, url)
                it.onNext(list.dataList)
                filterLD.postValue(list.filterList)
                filterTitleLD.postValue(list.filterTitle)
            } else if (url?.length ?: 0 > 0) {
                val list = HttpGGDYHelper.getInstance().getVideoListOfIndex(type.toString(), page, url)
                it.onNext(list.dataList)
                filterLD.postValue(list.filterList)
                filterTitleLD.postValue(list.filterTitle)
                it.onComplete()
            } else if (HttpHelper.firstLoadSourchIndex == 1) {
                try {
                    val list = HttpGGDYHelper.getInstance().getVideoListOfIndex(type.toString(), page, url)
                    it.onNext(list.dataList)
                    it.onComplete()
                    filterLD.postValue(list.filterList)
                    filterTitleLD.postValue(list.filterTitle)
                    isLoadSuc = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The fallback call sits outside any try, so its exception goes to the onError
                // handler and sets the failure status.
                if (!isLoadSuc) {
                    val list = HttpHelper.getInstance().getVideoListOfIndex2(type.toString(), page, url)
                    it.onNext(list.dataList)
                    it.onComplete()
                    filterLD.postValue(list.filterList)
                    filterTitleLD.postValue(list.filterTitle)
                }
            } else {
                try {
                    val list = HttpHelper.getInstance().getVideoListOfIndex2(type.toString(), page, url)
                    it.onNext(list.dataList)
                    it.onComplete()
                    filterLD.postValue(list.filterList)
                    filterTitleLD.postValue(list.filterTitle)
                    isLoadSuc = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (!isLoadSuc) {
                    val list = HttpGGDYHelper.getInstance().getVideoListOfIndex(type.toString(), page, url)
                    it.onNext(list.dataList)
                    it.onComplete()
                    filterLD.postValue(list.filterList)
                    filterTitleLD.postValue(list.filterTitle)
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    if (page >= 2 && listLD.value != null) {
                        (listLD.value!! as MutableList<VideoListBean>).addAll(data)
                        // The cast above needs the held list to be a MutableList. Reposting the
                        // same instance after addAll notifies observers, for example of page 3
                        // appended to pages 1 and 2.
                        listLD.postValue(listLD.value)
                    } else
                        listLD.postValue(data)
                    loadStatus.postValue(0)
                }, {
                    LogUtil.d("失败")
                    // A failed later page keeps the current list and sets status 2. A failed
                    // page-1 search with a URL clears the list, shows a "nothing found" toast and
                    // sets status 0. Anything else shows a network-failure toast and sets -1.
                    if (page > 1) {
                        loadStatus.postValue(2)
                    } else if (url?.length ?: 0 > 0) {
                        listLD.postValue(ArrayList())
                        Toast.makeText(MyApplication.instance, "没有检索到内容", Toast.LENGTH_SHORT).show()
                        loadStatus.postValue(0)
                    } else {
                        Toast.makeText(MyApplication.instance, "网络访问失败", Toast.LENGTH_SHORT).show()
                        loadStatus.postValue(-1)
                    }
                })
    }

    /**
     * 从 assets 加载本地数据
     */
    fun loadAssetsData(assetManager: AssetManager) {
        // Results are posted directly rather than through onNext, so the empty subscriber does
        // nothing. A missing or malformed asset is only printed, and listLD and loadStatus stay
        // unchanged.
        Observable.create(ObservableOnSubscribe<List<VideoListBean>> {
            try {
                val json = VideoTools.getJson("dianying.json", assetManager)
                val list: List<VideoListBean> = Gson().fromJson(json, object : TypeToken<List<VideoListBean>>() {}.type)
                // Copying into an ArrayList keeps the list mutable, so later page appends in
                // loadeData can cast and extend it.
                listLD.postValue(ArrayList(list))
                loadStatus.postValue(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            it.onComplete()
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe { }
    }
}
