/*
 * Shows the home screen as four three-column grids, each fed by its own LiveData list from MainVM
 * and hidden until that list arrives non-empty. onCreate builds the adapters, registers the
 * observers and then calls loadHome. The loadStatus code drives the refresh spinner and the
 * empty-state text, and it switches to bundled asset data when the network load reports -1. A
 * banner ad is requested when the first section has data, and an ad is preloaded on each resume. A
 * long press on the search icon flips the shared source order on HttpHelper and restarts the
 * activity.
 */
package com.bribeno.video

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.bribeno.video.adapter.HomeVideoAdapter
import com.bribeno.video.bean.VideoListBean
import com.bribeno.video.source.AdFactory
import com.bribeno.video.source.HttpHelper
import com.bribeno.video.tools.FullyGridLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {

    // One adapter per section; each is created in onCreate and refilled with setNewData whenever
    // its LiveData emits a non-empty list.
    var adapter1: HomeVideoAdapter? = null
    var adapter2: HomeVideoAdapter? = null
    var adapter3: HomeVideoAdapter? = null
    var adapter4: HomeVideoAdapter? = null
    var mInterstitialAd: InterstitialAd? = null
    var mainVM: MainVM? = null

    override fun onCreate( savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        //类型电影
        rcTpye1.layoutManager = FullyGridLayoutManager(this, 3)
        adapter1 = HomeVideoAdapter(this)
        rcTpye1.adapter = adapter1
        //类型电视剧
        rcTpye2.layoutManager = FullyGridLayoutManager(this, 3)
        adapter2 = HomeVideoAdapter(this)
        rcTpye2.adapter = adapter2
        //类型综艺
        rcTpye3.layoutManager = FullyGridLayoutManager(this, 3)
        adapter3 = HomeVideoAdapter(this)
        rcTpye3.adapter = adapter3
        //类型动漫
        rcTpye4.layoutManager = FullyGridLayoutManager(this, 3)
        adapter4 = HomeVideoAdapter(this)
        rcTpye4.adapter = adapter4

        // The ViewModel is scoped to this activity, so its LiveData outlives configuration changes
        // and the observers below receive the last held value once the activity is started.
        mainVM = ViewModelProvider(this).get(MainVM::class.java)

        mainVM!!.typeLD1.observe(this, { list: MutableList<VideoListBean>? ->
            if (list != null && list.size > 0) {
                rcTpye1.visibility=View.VISIBLE;llType1.visibility=View.VISIBLE;adapter1!!.setNewData(list)
                // The banner is requested only when the first section has items, so an empty or
                // failed load never requests one; each later non-empty emission requests it again.
                loadBanner()
            } else {
                rcTpye1.visibility= View.GONE;llType1.visibility= View.GONE
            }
        })
        // Hidden right after observing because the observer runs only once the activity is
        // started; if the ViewModel already holds a list, that delivery then shows the section
        // again.
        rcTpye1.visibility=View.GONE;llType1.visibility=View.GONE
        mainVM!!.typeLD2.observe(this, { list: MutableList<VideoListBean>? ->
            if (list != null && list.size > 0) {
                rcTpye2.visibility=View.VISIBLE;llType2.visibility=View.VISIBLE;adapter2!!.setNewData(list)
            } else {
                rcTpye2.visibility= View.GONE;llType2.visibility= View.GONE
            }
        })
        rcTpye2.visibility=View.GONE;llType2.visibility=View.GONE
        mainVM!!.typeLD3.observe(this, { list: MutableList<VideoListBean>? ->
            if (list != null && list.size > 0) {
                rcTpye3.visibility=View.VISIBLE;llType3.visibility=View.VISIBLE;adapter3!!.setNewData(list)
            } else {
                rcTpye3.visibility= View.GONE;llType3.visibility= View.GONE
            }
        })
        rcTpye3.visibility=View.GONE;llType3.visibility=View.GONE
        mainVM!!.typeLD4.observe(this, { list: MutableList<VideoListBean>? ->
            if (list != null && list.size > 0) {
                rcTpye4.visibility=View.VISIBLE;llType4.visibility=View.VISIBLE;adapter4!!.setNewData(list)
            } else {
                rcTpye4.visibility= View.GONE;llType4.visibility= View.GONE
            }
        })
        // Codes posted by MainVM are 1 while a network load runs, 0 once the lists are posted, and
        // -1 after the tried sources fail. A -1 starts the asset fallback, which posts 0 on
        // success and so ends the spinner.
        mainVM!!.loadStatus.observe(this, {
            when (it) {
                //加载成功
                0 -> {
                    srl.isRefreshing = false
                    isEmptyData()
                }
                //加载失败
                -1 -> {
                    mainVM!!.loadAssetsData(assets)
                }
                //加载中
                1 -> {

                }
            }
        })
        rcTpye4.visibility=View.GONE;llType4.visibility=View.GONE
        srl.setOnRefreshListener { mainVM!!.loadHome() }
        // Shows the spinner for the first load; the pull-to-refresh listener above reruns the same
        // loadHome.
        srl.isRefreshing = true
        mainVM!!.loadHome()
        // Toggling the shared index changes which source loadHome tries first; the activity is
        // then recreated, so a new MainVM loads in the new order.
        searchIv.setOnLongClickListener {
            //0 则普通线路优先，1 则广告点影优先
            if(HttpHelper.firstLoadSourchIndex==0){
                HttpHelper.firstLoadSourchIndex=1
            }else{
                HttpHelper.firstLoadSourchIndex=0
            }
            Toast.makeText(this, "优先加载线路已切换", Toast.LENGTH_SHORT).show()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            true
        }
    }

    //加载Banner广告
    fun loadBanner() {
        // Any exception from building or loading the ad is printed and not propagated out of the
        // observer that calls this.
        try {
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    // Calls AdFactory's preload each time the activity resumes, including on return from the
    // screens opened below.
    override fun onResume() {
        super.onResume()
        //预加载广告
        loadAd()



    }

    //是否数据为空
    fun isEmptyData() {
        // The empty text shows only when all four lists are null or empty. For example, one
        // section with three items and three empty sections hides it. This runs only after status
        // 0.
        if ((mainVM!!.typeLD1.value == null || mainVM!!.typeLD1.value!!.isEmpty())
                && (mainVM!!.typeLD2.value == null || mainVM!!.typeLD2.value!!.isEmpty())
                && (mainVM!!.typeLD3.value == null || mainVM!!.typeLD3.value!!.isEmpty())
                && (mainVM!!.typeLD4.value == null || mainVM!!.typeLD4.value!!.isEmpty())) {
            emptyTv.visibility = View.VISIBLE
        } else {
            emptyTv.visibility = View.GONE
        }
    }

    fun loadAd() {
        //预加载广告
        AdFactory.getInstance().preload(this)
    }

    // Navigation to favorites is passed as the block to AdFactory's show rather than run directly,
    // so when it runs depends on that call.
    fun gotoFavorites(view: View) {
        AdFactory.getInstance().show(this) {
            FavoritesActivity.createIntent(this)
        }

    }

    // Each gotoType passes its section number 1 to 4, matching typeLD1 to typeLD4; the View
    // parameter is the signature android:onClick in a layout expects.
    fun gotoType1(view: View) {
        HomeListActivity.createIntent(this, 1)
    }

    fun gotoType2(view: View) {
        HomeListActivity.createIntent(this, 2)
    }

    fun gotoType3(view: View) {
        HomeListActivity.createIntent(this, 3)
    }

    fun gotoType4(view: View) {
        HomeListActivity.createIntent(this, 4)
    }

    fun gotoSearch(view: View) {
        SearchActivity.createIntent(this)
    }


    // Time of the previous back press. Starting at 0 makes the first press always show the hint,
    // because the elapsed time is far above mDurationTime.
    var mLastClickTime = 0L
    var mDurationTime: Long = 3000
    override fun onBackPressed() {
        // For example, a press at 10,000 ms after one at 8,000 ms gives 2,000 < 3,000 and
        // finishes. After a press at 6,000 ms the gap is 4,000, so only the hint shows.
        if (System.currentTimeMillis() - mLastClickTime < mDurationTime) {
            finish()
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show()
        }
        // Updated on every press, so the three-second window restarts from the latest press.
        mLastClickTime = System.currentTimeMillis()
    }

}
