/*
 * Lists the videos of one category in a three-column grid, paged through HomeListVM, with an
 * optional collapsible filter list above it. The category id from the intent sets the title. That
 * id, the shared page counter and the filter adapter's selectUrl go into every loadeData call: the
 * first load, pull-to-refresh, a filter change and load-more. Results come back through LiveData.
 * listLD replaces the grid, filterLD fills the filters, and filterTitleLD shows or hides the
 * filter bar. loadStatus ends the refresh and load-more states and falls back to bundled asset
 * data when a load fails with an empty grid.
 */
package com.bribeno.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bribeno.video.adapter.FilterOneAdapter
import com.bribeno.video.adapter.HomeVideoAdapter
import com.bribeno.video.tools.FullyGridLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class HomeListActivity : AppCompatActivity() {

    var adapter: HomeVideoAdapter? = null
    var filterOneAdapter: FilterOneAdapter? = null

    /**
     * The 1-based page sent with each request. Refresh and filter changes reset it to 1, and only
     * load-more increments it.
     */
    var page = 1

    companion object {
        //1 电影 2 电视剧 3 综艺 4 动漫

        fun createIntent(context: Context, classfigID: Int?) {
            // The receiving screen reads the id with a default of 1, so a missing extra opens
            // category 1.
            val intent = Intent(context, HomeListActivity::class.java)
            intent.putExtra("classfigID", classfigID)
            context.startActivity(intent)
        }
    }


    /**
     * Takes a View so a layout can use it as an onClick handler.
     */
    fun finishView(view: View) {
        finish()
    }

    var homeVM: HomeListVM? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_home_list)

        // Getting the ViewModel through ViewModelProvider scopes it to this activity, so its
        // LiveData survives configuration changes.
        homeVM = ViewModelProvider(this).get(HomeListVM::class.java)

        val classfigID: Int = intent.getIntExtra("classfigID", 1)

        // The when has no else, so an id outside 1–4 leaves the layout's default title.
        when (classfigID) {
            1 -> findViewById<TextView>(R.id.titleTv).setText("热门电影")
            2 -> findViewById<TextView>(R.id.titleTv).setText("电视剧")
            3 -> findViewById<TextView>(R.id.titleTv).setText("热门综艺")
            4 -> findViewById<TextView>(R.id.titleTv).setText("动漫")
        }

        filterOneAdapter = FilterOneAdapter(this)
        findViewById<RecyclerView>(R.id.mFilterRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mFilterRecyclerView).adapter = filterOneAdapter

        // A new filter choice restarts at page 1 so results are not appended to a page count from
        // the old filter.
        filterOneAdapter!!.callBack = {
            page = 1
            homeVM!!.loadeData(classfigID, page, filterOneAdapter?.selectUrl)
        }

        adapter = HomeVideoAdapter(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = FullyGridLayoutManager(this, 3);
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter;

        findViewById<SwipeRefreshLayout>(R.id.srl).setOnRefreshListener {
            page = 1
            homeVM!!.loadeData(classfigID, page, filterOneAdapter?.selectUrl)
        }

        // Every list emission replaces the grid contents and also triggers a new banner ad
        // request.
        homeVM!!.listLD.observe(this, {
            adapter!!.setNewData(it)
            loadBanner()
        })

        // The spinner is shown before the first request below, and the loadStatus observer clears
        // it.
        findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = true

        homeVM!!.filterLD.observe(this, {
            filterOneAdapter!!.setNewData(it)
        })

        homeVM!!.filterTitleLD.observe(this, {
            // A null or empty title hides the whole filter bar. Otherwise the open/close label and
            // arrow are synced to whether the filter list is currently visible.
            if (it != null && it.length > 0) {
                findViewById<LinearLayout>(R.id.filterLL).visibility = View.VISIBLE
                findViewById<TextView>(R.id.filterTitleTv).text = it

                if (findViewById<RecyclerView>(R.id.mFilterRecyclerView).visibility == View.VISIBLE) {
                    findViewById<TextView>(R.id.openTv).text = "收起 "
                    findViewById<TextView>(R.id.openTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.close, 0)
                } else {
                    findViewById<TextView>(R.id.openTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.open, 0)
                    findViewById<TextView>(R.id.openTv).text = "展开 "
                }

            } else
                findViewById<LinearLayout>(R.id.filterLL).visibility = View.GONE
        })


        // Toggles the filter list. The label and icon are always set to match the new visibility.
        findViewById<TextView>(R.id.openTv).setOnClickListener(View.OnClickListener {
            if (findViewById<RecyclerView>(R.id.mFilterRecyclerView).visibility == View.VISIBLE) {
                findViewById<RecyclerView>(R.id.mFilterRecyclerView).visibility = View.GONE
                findViewById<TextView>(R.id.openTv).text = "展开 "
                findViewById<TextView>(R.id.openTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.open, 0)
            } else {
                findViewById<TextView>(R.id.openTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.close, 0)
                findViewById<RecyclerView>(R.id.mFilterRecyclerView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.openTv).text = "收起 "
            }
        })

        adapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Fewer than 10 items means the first page was short, so no request is made. For
            // example, 7 items ends loading at once, while 30 items moves to the next page.
            if (adapter!!.itemCount < 10) {
                adapter!!.loadMoreEnd()
            } else {
                page++
                homeVM!!.loadeData(classfigID, page, filterOneAdapter?.selectUrl)
            }
        }, findViewById<RecyclerView>(R.id.mRecyclerView))


        // 0: loaded, -1: failed (falls back to bundled asset data when empty), 2: no more data
        homeVM!!.loadStatus.observe(this, {
            if (it == 0) {
                findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = false
                if (adapter != null)
                    adapter!!.loadMoreComplete()
                // The empty-state layout is set only after a successful load, so it does not flash
                // while the first request is still pending.
                adapter?.setEmptyView(R.layout.empty_layout)
            } else if (it == -1) {
                findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = false
                // The asset fallback runs only when nothing is displayed, so a failed later page
                // keeps the items already shown.
                if (adapter!!.itemCount == 0) {
                    homeVM!!.loadAssetsData(assets)
                }
            } else if (it == 2) {
                findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = false
                if (adapter != null)
                    adapter!!.loadMoreEnd()
            }
        })

        // The first request, for page 1 with whatever filter URL is selected at this point.
        homeVM!!.loadeData(classfigID, page, filterOneAdapter?.selectUrl)

    }

    fun loadBanner() {
        // An ad error is caught and logged, so a list update that calls this never fails because
        // of the banner.
        try {
            var adRequest = AdRequest.Builder().build()
            findViewById<AdView>(R.id.adView).loadAd(adRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
