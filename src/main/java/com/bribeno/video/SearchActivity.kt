/*
 * Runs the search screen: a keyword box, a persisted history of past keywords, and a three-column
 * result grid fed by `SeachVM`. A new search resets `page` to 1, hides the history panel, shows
 * the progress bar and calls `loadeData`. The grid's load-more callback raises `page` and asks for
 * the next page of the current text. The observers on `listLD` and `loadStatus` drive all result
 * display, swapping grid data, ending load-more or showing the empty view.
 */
package com.bribeno.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribeno.video.adapter.HistoryInputAdapter
import com.bribeno.video.adapter.HomeVideoAdapter
import com.bribeno.video.bean.VideoListBean
import com.bribeno.video.tools.FullyGridLayoutManager
import com.bribeno.video.tools.VideoTools
import com.google.android.gms.ads.AdRequest
import kotlinx.android.synthetic.main.activity_search.*
import java.util.LinkedList

class SearchActivity : AppCompatActivity() {
    var searchVM: SeachVM? = null
    var adapter: HomeVideoAdapter? = null
    var historyAdapter: HistoryInputAdapter? = null
    /**
     * Newest keyword first; null until history is read from the cache or a search is saved.
     */
    var historyList: LinkedList<String>? = null
    var page = 1
    companion object {
        fun createIntent(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    SearchActivity::class.java
                )
            )
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        searchVM = ViewModelProvider(this).get(SeachVM::class.java)
        resultRecyclerView.layoutManager = FullyGridLayoutManager(this, 3)
        adapter = HomeVideoAdapter(this)
        resultRecyclerView.adapter = adapter

        historyAdapter = HistoryInputAdapter()
        HistoryRecyclerView.layoutManager = LinearLayoutManager(this)
        HistoryRecyclerView.adapter = historyAdapter
        // Any non-empty list replaces the adapter data wholesale, which also covers lists grown by
        // appended pages.
        searchVM?.listLD!!.observe(
            this, Observer {
                if (it != null && it.size > 0) {
                    adapter!!.setNewData(it)
                    resultRecyclerView.visibility = View.VISIBLE
                    emptyTv.visibility = View.GONE
                } else {
                    resultRecyclerView.visibility = View.GONE
                    emptyTv.visibility = View.VISIBLE
                }
            })
        // The delete icon removes that entry and rewrites the cache; any other child click reruns
        // that keyword from page 1 without reordering the history.
        historyAdapter?.setOnItemChildClickListener { adapter, view, position ->

            if (view.id == R.id.delIv) {
                historyList?.removeAt(position)
                historyAdapter!!.notifyDataSetChanged()
                if (historyList == null || historyList!!.size == 0) {
                    llHistory.visibility = View.GONE
                    emptyTv.visibility = View.VISIBLE
                }
                VideoTools.saveDataCacheOfFile(
                    this,
                    "historyDATa",
                    historyList
                )
            } else {
                et_search.setText(historyList?.get(position))
                page = 1
                startSearch()
                searchVM?.loadeData(et_search.text.toString(), page)
            }


        }
        // History must be read before deciding whether the history panel or the empty view is
        // shown.
        loadHistory()
        if (historyList == null || historyList!!.size == 0) {
            llHistory.visibility = View.GONE
            emptyTv.visibility = View.VISIBLE
        } else {
            llHistory.visibility = View.VISIBLE
            emptyTv.visibility = View.GONE
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(et_search.text.toString())) {
                    delInput.visibility = View.GONE
                } else {
                    delInput.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        adapter!!.setOnLoadMoreListener {
            page = page + 1
            searchVM!!.loadeData(et_search.text.toString(), page)
        }
        // 0 finishes load-more, -1 clears the grid and shows `emptyTv`, 2 marks load-more as
        // ended, and 1 or null shows the progress bar.
        searchVM?.loadStatus!!.observe(this, Observer {
            if (it != null && it == 0) {
                emptyTv.visibility = View.GONE
                pbBar.visibility = View.GONE
                adapter!!.loadMoreComplete()

            } else if (it != null && it == -1) {
                pbBar.visibility = View.GONE
                adapter!!.setNewData(ArrayList<VideoListBean>())
                emptyTv.visibility = View.VISIBLE
            } else if (it != null && it == 2) {
                emptyTv.visibility = View.GONE
                pbBar.visibility = View.GONE
                adapter!!.loadMoreEnd()

            } else {
                pbBar.visibility = View.VISIBLE
            }
        })
        tvClearAllhistory.setOnClickListener {
            try {
                llHistory.visibility = View.GONE
                emptyTv.visibility = View.VISIBLE
                historyList?.clear()
                historyAdapter?.notifyDataSetChanged()
                VideoTools.saveDataCacheOfFile(
                    this,
                    "historyDATa",
                    ""
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
        // Prefills a default keyword without searching; the text watcher fires and shows the clear
        // icon.
        et_search.setText("电影")
    }

    override fun onResume() {
        super.onResume()
        try {
            // Requests a banner ad on every resume; failures are only printed.
            val adRequest = AdRequest.Builder().build()
           adView.loadAd(adRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadHistory() {
        try {
            var tmpList = VideoTools.readDataCacheOfFile(this, "historyDATa")
            if (tmpList == null) return
            // Any cached object that is not a `LinkedList` throws here and is caught, leaving
            // `historyList` as it was.
            historyList = tmpList as LinkedList<String>
            historyAdapter?.setNewData(tmpList)
            historyAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Moves the keyword to the front instead of duplicating it, then rewrites the whole list to
     * the cache. The loop breaks right after removing, so it never continues over the changed
     * list. Example: [b, a] saving a gives [a, b].
     */
    private fun saveHistory(keyword: String) {
        if (historyList == null) {
            historyList = LinkedList()
        }
        // Move an existing keyword to the front instead of duplicating it
        for (itemKeyword in historyList!!) {
            if (TextUtils.equals(itemKeyword, keyword)) {
                historyList!!.remove(itemKeyword)
                break
            }
        }
        historyList!!.add(0, keyword)
        VideoTools.saveDataCacheOfFile(
            this,
            "historyDATa",
            historyList
        )
    }

    fun startSearch() {
        llHistory.visibility = View.GONE
        emptyTv.visibility = View.GONE
        pbBar.visibility = View.VISIBLE
    }

    fun clearInput(view: View) {
        et_search.text.clear()
    }

    fun finish(view: View) {
        finish()
    }

    /**
     * Empty input only shows a toast; otherwise the keyword is saved to history before the page 1
     * load starts.
     */
    fun search(view: View) {
        val keyword = et_search.text
        if (keyword.length == 0) {
            Toast.makeText(this, "请输入搜索关键词", Toast.LENGTH_SHORT).show()
            return
        }
        page = 1
        saveHistory(et_search.text.toString())
        startSearch()
        searchVM?.loadeData(et_search.text.toString(), page)
    }
}
