/*
 * Drives SearchActivity under Robolectric through its keyword box, search button, history list and
 * result list, and also calls SeachVM.loadeData directly to check which site its results come
 * from. Each test opens a fresh activity with open(). search() types a keyword, clicks the search
 * button, then passes idleUntil a condition that needs loadStatus 2 and every shown name to
 * contain the keyword. History saved by one activity is read back by a later open(). The @Before
 * hook resets firstLoadSourchIndex, because one test sets it to 1 and the field lives on the class
 * rather than on the test instance.
 */
package com.bribeno.video

import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bribeno.video.adapter.HistoryInputAdapter
import com.bribeno.video.adapter.HomeVideoAdapter
import com.bribeno.video.site.AppStart
import com.bribeno.video.source.HttpGGDYHelper
import com.bribeno.video.source.HttpHelper
import com.bribeno.video.source.TqyySite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/** Search with its history, and the SeachVM rules it rests on. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * Runs when the test instance is built, before preferFirstSite; the returned server supplies
     * ggdyUrl() for the site-order tests.
     */
    private val site = AppStart.pointApp()

    @Before
    fun preferFirstSite() {
        // Index 0 is what most tests expect. Resetting it here stops the 1 set by
        // preferredSiteIsAskedFirst from carrying into later tests.
        HttpHelper.firstLoadSourchIndex = 0
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and searchVM exist
     * when get() returns.
     */
    private fun open() = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
    private fun SearchActivity.view(id: Int) = findViewById<View>(id)!!
    private fun SearchActivity.results() = (view(R.id.resultRecyclerView) as RecyclerView).adapter as HomeVideoAdapter
    private fun SearchActivity.history() = (view(R.id.HistoryRecyclerView) as RecyclerView).adapter as HistoryInputAdapter

    private fun SearchActivity.search(keyword: String) {
        (view(R.id.et_search) as EditText).setText(keyword)
        view(R.id.Iv_search).performClick()
        // The name check stops a list still holding an earlier search's results, such as 长 before
        // 星, from ending the wait early. An empty result list also passes it, since all() is true
        // on an empty list.
        AppStart.idleUntil { searchVM!!.loadStatus.value == 2 && results().data.all { keyword in it.filmName!! } }
    }

    @Test
    fun searchShowsResultsUntilAPageRepeats() {
        val search = open()
        // The box opens with a preset keyword rather than empty.
        assertEquals("电影", (search.view(R.id.et_search) as EditText).text.toString())
        search.search("长")
        assertEquals(setOf("长河落日", "长安旧事"), search.results().data.map { it.filmName }.toSet())
        // With firstLoadSourchIndex 0, every result link is expected under TqyySite.baseUrl.
        assertTrue(search.results().data.all { it.href.startsWith(TqyySite.baseUrl) })
        assertEquals(View.VISIBLE, search.view(R.id.resultRecyclerView).visibility)
        assertEquals(View.GONE, search.view(R.id.pbBar).visibility)
    }

    @Test
    fun emptyKeywordOnlyAsksForOne() {
        val search = open()
        // Clearing through the delete button also hides that button, as the next assertion checks.
        search.view(R.id.delInput).performClick()
        assertEquals("", (search.view(R.id.et_search) as EditText).text.toString())
        assertEquals(View.GONE, search.view(R.id.delInput).visibility)
        search.view(R.id.Iv_search).performClick()
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast())
        // No load was started, so loadStatus keeps its initial null.
        assertEquals(null, search.searchVM!!.loadStatus.value)
        assertEquals(View.GONE, search.view(R.id.llHistory).visibility)
    }

    @Test
    fun historyIsNewestFirstWithoutRepeatsAndKeptInAFile() {
        // Searching 长, 星, then 长 again moves 长 to the front instead of adding it twice, so the
        // next open() must list exactly [长, 星].
        open().apply { search("长"); search("星"); search("长") }
        val search = open()
        assertEquals(View.VISIBLE, search.view(R.id.llHistory).visibility)
        assertEquals(listOf("长", "星"), search.history().data)
        val history = search.view(R.id.HistoryRecyclerView) as RecyclerView
        // Rows exist only after the list lays out, so the clicks below wait for both children.
        AppStart.idleUntil { history.childCount == 2 }
        // In newest-first order row 1 is 星. Clicking its keyword fills the box and starts a
        // search.
        history.getChildAt(1).findViewById<View>(R.id.keywordTv).performClick()
        AppStart.idleUntil { search.searchVM!!.loadStatus.value == 2 }
        assertEquals("星", (search.view(R.id.et_search) as EditText).text.toString())
        assertTrue(search.results().data.all { "星" in it.filmName!! })
        // Row 0 is 长. A freshly opened activity must see the deletion, leaving only 星.
        history.getChildAt(0).findViewById<View>(R.id.delIv).performClick()
        assertEquals(listOf("星"), open().history().data)
        // Clearing all hides the panel here, and also in an activity opened afterwards.
        search.view(R.id.tvClearAllhistory).performClick()
        assertEquals(View.GONE, search.view(R.id.llHistory).visibility)
        assertEquals(View.GONE, open().view(R.id.llHistory).visibility)
    }

    @Test
    fun preferredSiteIsAskedFirstAndTheOtherWhenItFindsNothing() {
        // At index 1 the GGDY site is asked first, so the first results must carry ggdyUrl()
        // links.
        HttpHelper.firstLoadSourchIndex = 1
        val vm = ViewModelProvider(Robolectric.buildActivity(TestActivity::class.java).setup().get()).get(SeachVM::class.java)
        vm.loadeData("星", 1)
        AppStart.idleUntil { vm.loadStatus.value == 0 && vm.listLD.value != null }
        assertTrue(vm.listLD.value!!.all { it.href.startsWith(site.ggdyUrl()) })
        // Pointing url01 under /gone makes the preferred site find nothing for 星, so the next load
        // must fall back to TqyySite, which gives two titles.
        AppStart.setStatic(HttpGGDYHelper::class.java, "url01", site.ggdyUrl() + "/gone")
        vm.loadeData("星", 1)
        // The condition needs every href to be Tqyy's, so the earlier GGDY list cannot end the
        // wait.
        AppStart.idleUntil { vm.loadStatus.value == 0 && vm.listLD.value!!.all { it.href.startsWith(TqyySite.baseUrl) } }
        assertEquals(2, vm.listLD.value!!.size)
    }

    @Test
    fun aSearchEndsItsLoadWhenThePreferredSiteFindsNothingOrALaterPageFails() {
        val vm = ViewModelProvider(Robolectric.buildActivity(TestActivity::class.java).setup().get()).get(SeachVM::class.java)
        // At index 0 Tqyy is asked first but finds nothing for 黑色 (its search is empty in
        // SourcesTest), so the one result is expected from GGDY.
        vm.loadeData("黑色", 1)
        AppStart.idleUntil { vm.loadStatus.value == 0 }
        assertEquals(listOf(site.ggdyUrl() + "/voddetail/dm01.html"), vm.listLD.value!!.map { it.href })
        vm.loadeData("长", 1)
        AppStart.idleUntil { vm.loadStatus.value == 0 && !vm.listLD.value.isNullOrEmpty() }
        // A port taken from a ServerSocket that is closed at once has nothing listening on it, so
        // fetching page 2 fails. The test only needs loadStatus to reach 2 afterwards.
        TqyySite.baseUrl = "http://localhost:" + ServerSocket(0).use { it.localPort }
        vm.loadeData("长", 2)
        AppStart.idleUntil { vm.loadStatus.value == 2 }
    }
}
