/*
 * Robolectric tests for the home screen. Four sections fill from the preferred site, and
 * pull-to-refresh falls back from the first site to the second and then to bundled data. A long
 * press on search swaps the preferred site and restarts home, and a second back press exits. A
 * section counts as loaded only when it is non-empty and all of its hrefs share the expected
 * prefix.
 */
package com.bribeno.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bribeno.video.adapter.HomeVideoAdapter
import com.bribeno.video.site.AppStart
import com.bribeno.video.source.HttpGGDYHelper
import com.bribeno.video.source.HttpHelper
import com.bribeno.video.source.TqyySite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The home screen, switching the preferred site, exit. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val site = AppStart.pointApp()
    private val sections = intArrayOf(R.id.rcTpye1, R.id.rcTpye2, R.id.rcTpye3, R.id.rcTpye4)

    @Before
    fun preferFirstSite() {
        // This is reset because the long-press test changes the preferred site index.
        HttpHelper.firstLoadSourchIndex = 0
    }

    private fun MainActivity.shown(section: Int) = (findViewById<RecyclerView>(section).adapter as HomeVideoAdapter).data

    private fun MainActivity.awaitSections(prefix: String) = AppStart.idleUntil {
        sections.all { shown(it).isNotEmpty() && shown(it).all { bean -> bean.href.startsWith(prefix) } }
    }

    private fun MainActivity.pullToRefresh() {
        // SwipeRefreshLayout's private listener is taken by reflection and called directly,
        // standing in for a drag gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(findViewById(R.id.srl)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun homeShowsFourSectionsFromPreferredSite() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.awaitSections(TqyySite.baseUrl)
        AppStart.idleUntil { !home.findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing }
        // Every section is visible and capped at 6 items; the first section is filled to exactly
        // 6.
        for (section in sections) {
            assertTrue(home.shown(section).size <= 6)
            assertEquals(View.VISIBLE, home.findViewById<View>(section).visibility)
        }
        assertEquals(6, home.shown(R.id.rcTpye1).size)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.llType1).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.emptyTv).visibility)
    }

    @Test
    fun refreshFallsBackToOtherSiteThenToBundledData() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.awaitSections(TqyySite.baseUrl)
        // Breaking the first site's base makes the next refresh fall back to the second site;
        // breaking url01 as well leaves only bundled data.
        TqyySite.baseUrl = site.tqyyUrl() + "/gone"
        home.pullToRefresh()
        home.awaitSections(site.ggdyUrl())
        AppStart.setStatic(HttpGGDYHelper::class.java, "url01", site.ggdyUrl() + "/gone")
        home.pullToRefresh()
        home.awaitSections("https://www.example.test/")
    }

    @Test
    fun longPressOnSearchSwitchesPreferredSite() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(home.findViewById<View>(R.id.searchIv).performLongClick())
        assertEquals("优先加载线路已切换", ShadowToast.getTextOfLatestToast())
        // The index moves from 0 to 1, home finishes, and the home it starts loads from the second
        // site.
        assertEquals(1, HttpHelper.firstLoadSourchIndex)
        assertTrue(home.isFinishing)
        val restarted = AppStart.launch(shadowOf(home).nextStartedActivity) as MainActivity
        restarted.awaitSections(site.ggdyUrl())
    }

    @Test
    fun secondBackWithinThreeSecondsExits() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.onBackPressed()
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        // The clock does not advance between the presses, so the second one falls inside the exit
        // window.
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
