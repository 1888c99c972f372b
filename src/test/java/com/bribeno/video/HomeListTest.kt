/*
 * Robolectric tests for the category list screen and its HomeListVM. They cover the section header
 * that opens a list, paging on scroll, the filter bar, bundled data when both sites fail, and the
 * view model's guards. The load status read by status() takes three values here: 1 while a page
 * loads, 0 when idle, and 2 once a page brings nothing more. The paging tests rely on category 1
 * of the first site serving 10 items on page 1, 3 on page 2 and none on page 3.
 */
package com.bribeno.video

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bribeno.video.adapter.FilterOneAdapter
import com.bribeno.video.adapter.HomeVideoAdapter
import com.bribeno.video.site.AppStart
import com.bribeno.video.source.HttpGGDYHelper
import com.bribeno.video.source.HttpHelper
import com.bribeno.video.source.TqyySite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The category list, and the HomeListVM rules it rests on. */
@RunWith(RobolectricTestRunner::class)
class HomeListTest {
    private val site = AppStart.pointApp()

    @Before
    fun preferFirstSite() {
        // Tests here change firstLoadSourchIndex, so it is reset to the first site before each
        // one.
        HttpHelper.firstLoadSourchIndex = 0
    }

    private fun open(type: Int) = AppStart.launch(
        Intent(RuntimeEnvironment.getApplication(), HomeListActivity::class.java).putExtra("classfigID", type)
    ) as HomeListActivity

    private fun HomeListActivity.list() = findViewById<RecyclerView>(R.id.mRecyclerView)!!
    private fun HomeListActivity.shown() = (list().adapter as HomeVideoAdapter).data
    private fun HomeListActivity.status() = homeVM!!.loadStatus.value

    private fun HomeListActivity.scrollToEnd() {
        list().scrollToPosition(shown().size - 1)
        // Scrolling to the last item triggers the next page, and waiting for status to leave 1
        // lets that load finish.
        AppStart.idleUntil { status() != 1 }
    }

    @Test
    fun sectionHeaderOpensItsListAndAShortListEndsPaging() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.llType2)!!.performClick()
        val list = AppStart.launch(shadowOf(home).nextStartedActivity) as HomeListActivity
        assertEquals("电视剧", list.findViewById<TextView>(R.id.titleTv)!!.text)
        AppStart.idleUntil { list.status() == 0 }
        assertEquals(4, list.shown().size)
        assertTrue(list.shown().all { it.href.startsWith(TqyySite.baseUrl + "/vod/dsj") })
        // The TV list holds 4 items; reaching its end loads nothing more, so the status stays 0
        // and the size stays 4.
        list.scrollToEnd()
        AppStart.idleUntil { list.list().childCount == 4 }
        assertEquals(0, list.status())
        assertEquals(4, list.shown().size)
    }

    @Test
    fun scrollingToTheEndAppendsPagesUntilTheSiteHasNoMore() {
        val list = open(1)
        assertEquals("热门电影", list.findViewById<TextView>(R.id.titleTv)!!.text)
        AppStart.idleUntil { list.status() == 0 }
        assertEquals(10, list.shown().size)
        list.scrollToEnd()
        AppStart.idleUntil { list.shown().size == 13 }
        list.scrollToEnd()
        // Trace: page 1 gives 10 items, page 2 adds 3 for 13, and page 3 adds none, so the status
        // becomes 2.
        AppStart.idleUntil { list.status() == 2 }
        assertEquals(13, list.shown().size)
    }

    @Test
    fun filterBarFoldsAndAFilterTapReloadsItsFirstPage() {
        // Index 1 prefers the second site, whose list pages come with filter groups.
        HttpHelper.firstLoadSourchIndex = 1
        val list = open(1)
        AppStart.idleUntil { list.status() == 0 && list.findViewById<View>(R.id.filterLL)!!.visibility == View.VISIBLE }
        val open = list.findViewById<TextView>(R.id.openTv)!!
        val filters = list.findViewById<RecyclerView>(R.id.mFilterRecyclerView)!!
        assertEquals("收起 ", open.text)
        open.performClick()
        assertEquals(View.GONE, filters.visibility)
        assertEquals("展开 ", open.text)
        open.performClick()
        assertEquals(View.VISIBLE, filters.visibility)
        assertEquals("收起 ", open.text)

        val groups = (filters.adapter as FilterOneAdapter).data
        val genre = groups[0].indexOfFirst { it.name == "动作" }
        AppStart.idleUntil { filters.childCount == groups.size }
        // The option list inside a group leaves out the group's title entry, so option genre sits
        // at child genre - 1.
        val options = (filters.getChildAt(0) as ViewGroup).getChildAt(1) as RecyclerView // entry 0 is the title
        AppStart.idleUntil { options.childCount >= genre }
        options.getChildAt(genre - 1).performClick()
        AppStart.idleUntil { list.status() == 0 && list.shown().size == 4 }
        // The tapped option's url becomes the adapter's selection, and page 1 is reloaded from it
        // with 4 items.
        assertEquals(groups[0][genre].url, (filters.adapter as FilterOneAdapter).selectUrl)
    }

    @Test
    fun bundledDataWhenBothSitesFail() {
        TqyySite.baseUrl = site.tqyyUrl() + "/gone"
        // url01 is set by reflection so the second site also points at a failing path.
        AppStart.setStatic(HttpGGDYHelper::class.java, "url01", site.ggdyUrl() + "/gone")
        val list = open(1)
        AppStart.idleUntil { list.shown().isNotEmpty() }
        assertEquals("网络访问失败", ShadowToast.getTextOfLatestToast())
        assertTrue(list.shown().all { it.href.startsWith("https://www.example.test/") })
    }

    @Test
    fun loadMoreIsGuardedAppendsAndReportsFailures() {
        val vm = ViewModelProvider(Robolectric.buildActivity(TestActivity::class.java).setup().get()).get(HomeListVM::class.java)
        vm.loadeData(1, 1, null)
        AppStart.idleUntil { vm.loadStatus.value == 0 }
        val first = vm.listLD.value!!
        // With the status set to 1 by hand, loadeData ignores the request and the list stays at
        // 10.
        vm.loadStatus.value = 1
        vm.loadeData(1, 2, null)
        AppStart.idleUntil { true }
        assertEquals(10, vm.listLD.value!!.size)
        vm.loadStatus.value = 0
        vm.loadeData(1, 2, null)
        AppStart.idleUntil { vm.loadStatus.value == 0 && vm.listLD.value!!.size == 13 }
        // Page 2 is appended into the same list object instead of replacing it.
        assertSame(first, vm.listLD.value)
        vm.loadeData(1, 3, null)
        AppStart.idleUntil { vm.loadStatus.value == 2 }
        // Page 1 of a failing filter url clears the list, returns the status to 0 and shows a
        // toast.
        vm.loadeData(1, 1, TqyySite.baseUrl + "/dy/gone/")
        AppStart.idleUntil { vm.loadStatus.value == 0 && vm.listLD.value!!.isEmpty() }
        assertEquals("没有检索到内容", ShadowToast.getTextOfLatestToast())
    }
}
