/*
 * Robolectric tests that drive the video detail screen end to end. They cover opening it from home
 * cards or the favourites list, the sample shown when loading fails, resolving and reusing episode
 * streams, switching play lines, and saving or removing a favourite with the watched episode. Each
 * test starts with the first site preferred and an empty favourites table. Helpers wait on the
 * progress bar or the player's URL and read adapters directly instead of parsing views.
 */
package com.bribeno.video

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bribeno.video.adapter.HomeVideoAdapter
import com.bribeno.video.adapter.VideoPartAdapter
import com.bribeno.video.bean.VideoListBean
import com.bribeno.video.dao.VideoDB
import com.bribeno.video.site.AppStart
import com.bribeno.video.source.AdFactory
import com.bribeno.video.source.HttpHelper
import com.bribeno.video.source.TqyySite
import kotlinx.android.synthetic.main.activity_video_detail.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The detail (and its every-4th ad), playing an episode, favourite, favourites. */
@RunWith(RobolectricTestRunner::class)
class DetailTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each use asks VideoDB for its process-wide instance and reads what the
     * screens wrote.
     */
    private val dao get() = VideoDB.getInstance(app).fansDao()
    private lateinit var dsj01: String

    @Before
    fun setUp() {
        // pointApp runs before dsj01 is built, so the expected href uses whatever base URL that
        // call leaves in TqyySite.
        AppStart.pointApp()
        HttpHelper.firstLoadSourchIndex = 0
        dsj01 = TqyySite.baseUrl + "/vod/dsj01.html"
        // Favourites persist in the shared VideoDB across tests, so each test empties the table
        // first.
        VideoDB.getInstance(app).clearAllTables()
    }

    private fun bean(href: String, record: Int = 0) =
        VideoListBean().apply { filmName = "长安旧事"; this.href = href; viewingRecord = record }

    private fun beanOf(intent: android.content.Intent) = intent.getSerializableExtra("videoBean") as VideoListBean

    /** Opens the detail as a card tap does: createIntent from an activity, then the intent it started. */
    private fun open(href: String): ActivityController<VideoDetailActivity> {
        val host = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        VideoDetailActivity.createIntent(host, bean(href))
        val c = Robolectric.buildActivity(VideoDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // The progress bar turning GONE marks the end of loading; asserting earlier would read
        // empty lists.
        AppStart.idleUntil { c.get().pbBar.visibility == View.GONE }
        return c
    }

    private fun item(list: RecyclerView, i: Int): View {
        // Rows are laid out asynchronously, so this waits for the holder instead of reading a
        // child view by index.
        AppStart.idleUntil { list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Taps episode i of the current tab and waits until the player has started something new. */
    private fun play(a: VideoDetailActivity, i: Int): String {
        // The old URL is remembered so the wait can tell a new start from what was already
        // playing; tapping an episode that plays the same URL would never satisfy it.
        val before = a.sgsyPlayer.playingUrl
        item(a.partRcyclerView, i).performClick()
        AppStart.idleUntil { a.sgsyPlayer.playingUrl != null && a.sgsyPlayer.playingUrl != before }
        return a.sgsyPlayer.playingUrl!!
    }

    /**
     * createdFromResId gives the resource the favourite icon was last set from, which is how the
     * filled and empty states are told apart.
     */
    private fun icon(a: VideoDetailActivity) = shadowOf(a.Iv_collect.drawable).createdFromResId

    private fun parts(a: VideoDetailActivity) = (a.partRcyclerView.adapter as VideoPartAdapter).data

    @Test
    fun homeCardOpensDetailWithLinesEpisodesAndRelated() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tap target is the image of the first card in the second home section, and the intent
        // it starts must carry dsj01.
        item(home.findViewById(R.id.rcTpye2)!!, 0).findViewById<View>(R.id.im_pic)!!.performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(dsj01, beanOf(intent).href)
        val a = AppStart.launch(intent) as VideoDetailActivity
        AppStart.idleUntil { a.pbBar.visibility == View.GONE }
        assertEquals("长安旧事", a.titleTv.text.toString())
        assertEquals("类型：古装 | 地区：大陆 | 语言：国语 | 上映日期：2022 | 更新时间：2024-05-01", a.contentTv.text.toString())
        assertEquals("剧情： 长安城里的三代人。", a.IntroTv.text.toString())
        assertEquals(listOf("线路①", "线路②"), (0 until a.tabLayout.tabCount).map { a.tabLayout.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("第1集", "第2集", "第3集"), parts(a).map { it.title })
        val related = (a.otherLikeRcyclerView.adapter as HomeVideoAdapter).data
        assertEquals(listOf("城市之光", "医者仁心", "锦绣山河"), related.map { it.filmName })
        assertEquals(TqyySite.baseUrl + "/vod/dsj02.html", related[0].href)
        // No episode has been chosen yet, so the player stays hidden.
        assertEquals(View.GONE, a.sgsyPlayer.visibility)
    }

    @Test
    fun everyFourthOpeningGoesThroughAdFirst() {
        val host = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        // The ad's listener is read by reflection and cleared before each opening, so a non-null
        // value afterwards means that opening went through the ad.
        val listener = AdFactory::class.java.getDeclaredField("listener").apply { isAccessible = true }
        val prefs = app.getSharedPreferences("video", Context.MODE_PRIVATE)
        // Removing the counter makes the first opening count as 1, whatever earlier tests stored.
        prefs.edit().remove("detailIndext").commit()
        val seen = (1..5).map {
            listener.set(AdFactory.getInstance(), null)
            VideoDetailActivity.createIntent(host, bean(dsj01))
            val started = shadowOf(host).nextStartedActivity
            assertEquals(VideoDetailActivity::class.java.name, started.component!!.className)
            assertEquals(dsj01, beanOf(started).href)
            prefs.getInt("detailIndext", 0) to (listener.get(AdFactory.getInstance()) != null)
        }
        // Trace: the stored counter runs 1, 2, 3, 4 and wraps to 1 on the fifth call. Only the
        // calls that store 1 set the ad listener, yet every call still starts the detail with the
        // same bean.
        assertEquals(listOf(1 to true, 2 to false, 3 to false, 4 to false, 1 to true), seen)
    }

    @Test
    fun failedLoadShowsSampleWhichPlaysBundledVideo() {
        // A path under /gone fails to load, so the screen shows the sample detail instead of an
        // error.
        val a = open(TqyySite.baseUrl + "/gone/x.html").get()
        assertEquals("深海逃生", a.detailVM!!.detailLD.value!!.title)
        assertEquals("2022年 | 中国 | 动作", a.contentTv.text.toString())
        assertEquals(1, a.tabLayout.tabCount)
        assertEquals("线路①", a.tabLayout.getTabAt(0)!!.text.toString())
        assertEquals(listOf("立即播放"), parts(a).map { it.title })
        assertEquals(View.GONE, a.otherLikeRcyclerView.visibility)
        // The raw resource id is pinned so the expected android.resource URI below stays in step
        // with R.raw.video.
        assertEquals(2131820544, R.raw.video)
        assertEquals("android.resource://ysdq.pots.video/2131820544", play(a, 0))
    }

    @Test
    fun missingBeanToastsAndCloses() {
        val host = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        VideoDetailActivity.createIntent(host, null)
        val a = AppStart.launch(shadowOf(host).nextStartedActivity)
        assertEquals("加载错误", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
    }

    @Test
    fun episodeTapPlaysResolvedUrlReusesItAndTabsSwitchLines() {
        val a = open(dsj01).get()
        assertEquals("https://v.example-cdn.test/dsj01/2/index.m3u8", play(a, 1))
        assertEquals(View.VISIBLE, a.sgsyPlayer.visibility)
        assertTrue(a.sgsyPlayer.isPlaying)
        val part = a.detailVM!!.detailLD.value!!.playlist[0].playlist[1]
        assertEquals("https://v.example-cdn.test/dsj01/2/index.m3u8", part.playUrl)
        // Overwriting playUrl with a marker shows whether the next tap resolves the page again or
        // reuses the stored value.
        part.playUrl = "https://marker.test/cached.m3u8"
        item(a.partRcyclerView, 1).performClick()
        // This is checked with no idling after the click, so a stored playUrl reaches the player
        // at once.
        assertEquals("https://marker.test/cached.m3u8", a.sgsyPlayer.playingUrl)

        // Selecting the second tab replaces the episode adapter's data with the second line's
        // episodes, whose own stream is then resolved.
        a.tabLayout.getTabAt(1)!!.select()
        assertEquals(listOf("/play/dsj01-1-0.html", "/play/dsj01-1-1.html"),
            parts(a).map { it.url!!.removePrefix(TqyySite.baseUrl) })
        assertEquals("https://v.example-cdn.test/dsj01/b1/index.m3u8", play(a, 0))
    }

    @Test
    fun collectSavesSelectedEpisodeAndSecondTapRemoves() {
        val a = open(dsj01).get()
        assertEquals(R.mipmap.icon_collect_n, icon(a))
        // Index 2 makes the third episode current, and the favourite saved next records that
        // index.
        play(a, 2)
        a.Iv_collect.performClick()
        assertEquals(2, dao.getFavir(dsj01)!!.viewingRecord)
        assertEquals(R.mipmap.icon_favourite_p, icon(a))
        // A second tap on a favourite deletes its row, so the lookup returns null and the icon
        // reverts.
        a.Iv_collect.performClick()
        assertNull(dao.getFavir(dsj01))
        assertEquals(R.mipmap.icon_collect_n, icon(a))
    }

    @Test
    fun storedFavouriteShowsOnOpenAndClosingResavesEpisode() {
        // A row stored with record 0 must show as a favourite as soon as the screen opens.
        dao.insertFansDB(bean(dsj01))
        val c = open(dsj01)
        assertEquals(R.mipmap.icon_favourite_p, icon(c.get()))
        play(c.get(), 1)
        // Destroying the screen writes the index of the episode last played, here 1, back into the
        // stored favourite.
        c.pause().stop().destroy()
        assertEquals(1, dao.getFavir(dsj01)!!.viewingRecord)
    }

    @Test
    fun favouritesListOpensDetailAndLongPressRemoves() {
        dao.insertFansDB(bean(dsj01, 2))
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.Iv_collect)!!.performClick()
        val fav = AppStart.launch(shadowOf(home).nextStartedActivity) as FavoritesActivity
        val list = fav.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        val row = item(list, 0)
        assertEquals("长安旧事", row.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // Stored record 2 appears with the number 3, so the row counts episodes from one.
        assertEquals("观看至3集", row.findViewById<TextView>(R.id.tvViewingRecords)!!.text.toString())
        row.performClick()
        val detail = shadowOf(fav).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(dsj01, beanOf(detail).href)

        row.performLongClick()
        // The dialog's negative button deletes the favourite; the main looper is then idled so the
        // deletion and the list update run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dao.getFavir(dsj01))
        // Once the last row is removed, the list shows a single TextView placeholder at position
        // 0.
        AppStart.idleUntil { list.findViewHolderForAdapterPosition(0)?.itemView is TextView }
        assertEquals(app.getString(R.string.no_favorites), (item(list, 0) as TextView).text.toString())
    }
}
