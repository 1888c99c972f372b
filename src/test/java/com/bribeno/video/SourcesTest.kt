/*
 * Calls the site readers directly against the pages the test server serves and checks the parsed
 * titles, links, filters, details and play addresses. It also checks the bundled asset lists,
 * every listed view binding and the favourites DAO. Before each test, pointApp() keeps the
 * SiteServer that AppStart.pointApp() returns, for the expected base URLs, and resets
 * firstLoadSourchIndex to 0. The shared HttpHelper is handed both Tqyy and GGDY detail and play
 * links and must parse both. The ggdy() helper reads and writes HttpGGDYHelper's static fields
 * through reflection to force mirror rotation.
 */
package com.bribeno.video

import android.view.LayoutInflater
import android.view.View
import android.view.ContextThemeWrapper
import com.bribeno.video.bean.VideoListBean
import com.bribeno.video.dao.VideoDB
import com.bribeno.video.databinding.*
import com.bribeno.video.site.AppStart
import com.bribeno.video.site.SiteServer
import com.bribeno.video.source.HttpGGDYHelper
import com.bribeno.video.source.HttpHelper
import com.bribeno.video.source.TqyySite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Modifier
import java.net.ServerSocket

/** The site readers, bundled data and view bindings, their rules, and the favourites DAO. */
@RunWith(RobolectricTestRunner::class)
class SourcesTest {
    /**
     * Set in pointApp before each test; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var site: SiteServer
    /**
     * Taken when the test instance is built, before pointApp runs.
     */
    private val http = HttpHelper.getInstance()

    @Before
    fun pointApp() {
        site = AppStart.pointApp()
        HttpHelper.firstLoadSourchIndex = 0
    }

    /**
     * A null list throws NullPointerException here, so a reader that returns null fails the test.
     */
    private fun names(list: List<VideoListBean>?) = list!!.map { it.filmName }

    /**
     * isAccessible lifts the access check. Callers pass null to get and set because these fields
     * are static.
     */
    private fun ggdy(name: String) = HttpGGDYHelper::class.java.getDeclaredField(name).apply { isAccessible = true }

    @Test
    fun tqyyReadersReturnWhatTheSiteServes() {
        val tq = site.tqyyUrl()
        val home = http.home
        assertEquals(listOf("长河落日", "夜行列车", "星海彼岸", "开心农场", "春日来信", "机械黎明"), names(home.type01))
        assertEquals(listOf("长安旧事", "城市之光", "医者仁心", "锦绣山河"), names(home.type02))
        assertEquals(listOf("欢乐大本营", "深夜对谈", "向往的田园"), names(home.type03))
        // The fourth home list is only counted; the first three are checked in page order.
        assertEquals(3, home.type04!!.size)
        val page2 = http.getVideoListOfIndex("1", 2)
        assertEquals(listOf("乌龙侦探", "海边的夏天", "破晓行动"), names(page2))
        // Item links are expected under the Tqyy site URL, while covers keep their own image host.
        assertEquals("$tq/vod/dy11.html", page2[0].href)
        assertEquals("https://img.example-cdn.test/dy11.jpg", page2[0].cover)

        // A null filter URL asks for the unfiltered first page, which holds ten entries.
        val list = http.getVideoListOfIndex2("1", 1, null)
        assertEquals(10, list.dataList.size)
        // filterList[0] is the first filter group. Following the url of one of its entries narrows
        // page 1 to three titles.
        val sciFi = list.filterList[0].first { it.name == "科幻" }
        assertEquals(listOf("星海彼岸", "机械黎明", "月球基地"), names(http.getVideoListOfIndex2("1", 1, sciFi.url).dataList))
        val all = list.filterList[0].first { it.name == "全部" }
        // The 全部 entry is active on the unfiltered page. Its url with page 2 must give the same
        // titles as getVideoListOfIndex page 2.
        assertTrue(all.isActive)
        assertEquals(listOf("乌龙侦探", "海边的夏天", "破晓行动"), names(http.getVideoListOfIndex2("1", 2, all.url).dataList))

        val found = http.search("长安", 1)
        assertEquals(listOf("长安旧事"), names(found))
        assertEquals("$tq/vod/dsj01.html", found[0].href)

        val detail = http.detail(found[0].href)
        assertEquals("长安旧事", detail.title)
        assertEquals("长安城里的三代人。", detail.desc)
        assertEquals("https://img.example-cdn.test/dsj01.jpg", detail.img)
        assertEquals(listOf("线路①", "线路②"), detail.playlist.map { it.name })
        val eps = detail.playlist[0].playlist
        assertEquals(listOf("第1集", "第2集", "第3集"), eps.map { it.title })
        assertEquals(listOf("城市之光", "医者仁心", "锦绣山河"), names(detail.otherVideo))
        assertEquals("$tq/vod/dsj02.html", detail.otherVideo[0].href)

        // getDetails returns one address per episode of the line, in order, while getPlayInfo
        // returns only the address of the episode it is given.
        val m3u8 = (1..3).map { "https://v.example-cdn.test/dsj01/$it/index.m3u8" }
        assertEquals(m3u8, http.getDetails(eps[0].url))
        assertEquals(m3u8[2], http.getPlayInfo(eps[2].url))
        // An episode on the second line resolves to its own address, so the two lines are kept
        // apart.
        assertEquals("https://v.example-cdn.test/dsj01/b2/index.m3u8", http.getPlayInfo(detail.playlist[1].playlist[1].url))
    }

    @Test
    fun ggdyReadersReturnWhatTheSiteServes() {
        val gg = site.ggdyUrl()
        // The GGDY home can be null; !! makes a null fail the test.
        val home = HttpGGDYHelper.getInstance().home!!
        assertEquals(6, home.type01!!.size)
        assertEquals(listOf("长安旧事", "城市之光", "医者仁心", "锦绣山河"), names(home.type02))
        assertEquals(3, home.type03!!.size)
        assertEquals("黑色五叶草", home.type04!![0].filmName)
        assertEquals("$gg/voddetail/dy01.html", home.type01!![0].href)

        val list = HttpGGDYHelper.getInstance().getVideoListOfIndex("2", 1, null)!!
        assertEquals("电视剧", list.filterTitle)
        assertEquals(4, list.dataList.size)
        // Each GGDY filter group starts with its label entry, then 全部, and index 1 is active on an
        // unfiltered page.
        assertEquals(listOf("类型：", "全部", "古装", "都市"), list.filterList[0].map { it.name })
        assertEquals(listOf("年份：", "全部", "2023", "2022", "2021"), list.filterList[1].map { it.name })
        assertTrue(list.filterList[0][1].isActive)

        assertEquals(listOf("星海彼岸", "星之旅人"), names(HttpGGDYHelper.getInstance().search("星", 1)))

        // The shared HttpHelper is given a GGDY detail link and must report filmType 1 with its
        // two lines of three and two episodes.
        val detail = http.detail("$gg/voddetail/dsj01.html")
        assertEquals(1, detail.filmType)
        assertEquals("长安旧事", detail.title)
        assertEquals("长安城里的三代人。", detail.desc)
        assertEquals(listOf("高清", "备用"), detail.playlist.map { it.name })
        assertEquals(listOf(3, 2), detail.playlist.map { it.playlist.size })
        assertEquals("$gg/vodplay/dsj01-1-1.html", detail.playlist[1].playlist[1].url)
        assertEquals(listOf("城市之光", "医者仁心", "锦绣山河"), names(detail.otherVideo))
        assertEquals("https://v.example-cdn.test/dsj01/b2/index.m3u8", http.getPlayInfo(detail.playlist[1].playlist[1].url))
    }

    @Test
    fun tqyyRulesSkipErrorTitlesKeepBigFilterGroupsAndFailOnEmptyPages() {
        // The title is a key of the application's erorrVideoMap, so page 1 of category 4 and the
        // search for 黑色 must both leave it out.
        assertTrue(MyApplication.instance!!.erorrVideoMap.containsKey("黑色五叶草"))
        assertEquals(listOf("星之旅人", "剑心少年", "森林小镇"), names(http.getVideoListOfIndex("4", 1)))
        assertTrue(http.search("黑色", 1).isEmpty())
        val anime = http.getVideoListOfIndex2("4", 1, null)
        assertEquals(3, anime.dataList.size)
        // Each anime filter group starts with a label entry whose url is empty, and every later
        // entry links under /donm/. Both groups hold more than three entries.
        assertEquals(listOf("类型：", "年份："), anime.filterList.map { it[0].name })
        anime.filterList.forEach { group ->
            assertTrue(group.size > 3)
            assertEquals("", group[0].url)
            assertTrue(group.drop(1).all { it.url.startsWith(TqyySite.baseUrl + "/donm/") })
        }
        // Page 3 of each listing and a search that matches nothing must throw NullPointerException
        // rather than return an empty list. fail() throws AssertionError, which this catch does
        // not take, so a load that returns normally fails the test.
        for (load in listOf<() -> Any>({ http.getVideoListOfIndex("1", 3) }, { http.getVideoListOfIndex2("1", 3, null) },
                { http.search("没有这部", 1) })) {
            try {
                load(); fail("an empty page must throw")
            } catch (expected: NullPointerException) {
            }
        }
        // The subtitle joins labelled fields with " | ". Splitting on 香港 counts its occurrences,
        // which must be exactly one.
        val sub = http.detail(TqyySite.baseUrl + "/vod/dy02.html").subTitle!!
        assertEquals(listOf("类型", "地区", "语言", "上映日期", "更新时间"), sub.split(" | ").map { it.substringBefore("：") })
        assertEquals(1, sub.split("香港").size - 1)
    }

    @Test
    fun ggdyRotatesMirrorsAndPutsThePageIntoFilterLinks() {
        // Binding port 0 and closing at once gives a port nobody listens on, so url01 becomes a
        // mirror that refuses connections.
        val dead = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}/ggdy" }
        ggdy("url01").set(null, dead)
        // Home still loads. After url01 fails, index becomes 1 and getBaseUrl returns the working
        // test site.
        val home = HttpGGDYHelper.getInstance().home
        assertNotNull(home)
        assertEquals(1, ggdy("index").get(null))
        assertEquals(site.ggdyUrl(), HttpGGDYHelper.getBaseUrl())
        assertEquals(6, home!!.type01!!.size)

        val first = HttpGGDYHelper.getInstance().getVideoListOfIndex("1", 1, null)!!
        // The action filter's url with page 1 yields only its four titles. The 全部 url with page 2
        // yields page-2 titles, so the page number reaches the filter link.
        val action = first.filterList[0].first { it.name == "动作" }
        assertEquals(listOf("长河落日", "夜行列车", "极速追击", "破晓行动"),
                names(HttpGGDYHelper.getInstance().getVideoListOfIndex("1", 1, action.url)!!.dataList))
        val all = first.filterList[0].first { it.name == "全部" }
        assertEquals(listOf("乌龙侦探", "海边的夏天", "破晓行动"),
                names(HttpGGDYHelper.getInstance().getVideoListOfIndex("1", 2, all.url)!!.dataList))
        // Past the last page GGDY returns null, where Tqyy throws.
        assertNull(HttpGGDYHelper.getInstance().getVideoListOfIndex("1", 3, null))
    }

    @Test
    fun bundledAssetsParseIntoTheLists() {
        val assets = RuntimeEnvironment.getApplication().assets
        // Each view model parses the bundled assets itself and posts later, so the wait watches
        // one LiveData of each.
        val main = MainVM().apply { loadAssetsData(assets) }
        val list = HomeListVM().apply { loadAssetsData(assets) }
        val search = SeachVM().apply { loadAssetsData(assets) }
        AppStart.idleUntil { main.typeLD4.value != null && list.listLD.value != null && search.listLD.value != null }
        assertEquals(listOf(5, 5, 4, 5), listOf(main.typeLD1, main.typeLD2, main.typeLD3, main.typeLD4).map { it.value!!.size })
        assertEquals("山海之间", main.typeLD1.value!![0].filmName)
        assertEquals("https://www.example.test/dianying/1.html", main.typeLD1.value!![0].href)
        assertEquals(0, main.loadStatus.value)
        // HomeListVM must parse the same titles as MainVM's first list.
        assertEquals(names(main.typeLD1.value), names(list.listLD.value))
        assertEquals(0, list.loadStatus.value)
        assertEquals(4, search.listLD.value!!.size)
        assertEquals("电影一号", search.listLD.value!![0].filmName)
    }

    @Test
    fun everyBindingInflatesAndFindsItsViews() {
        // The theme wrapper gives layouts the app theme's attributes when they are inflated
        // outside an activity.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        for (type in listOf(ActivityCollectBinding::class.java, ActivityHomeListBinding::class.java, ActivityMainBinding::class.java,
                ActivityPlayPageBinding::class.java, ActivitySearchBinding::class.java, ActivityStartPageBinding::class.java,
                ActivityTestBinding::class.java)) {
            // Each listed binding class has a static inflate(LayoutInflater), so invoking it
            // through reflection covers all seven without naming their fields.
            val binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as androidx.viewbinding.ViewBinding
            assertNotNull(binding.root)
            // Each public instance field of a binding holds a View. Finding its id under the root
            // checks that the layout and the binding agree.
            for (field in type.fields.filter { Modifier.isPublic(it.modifiers) && !Modifier.isStatic(it.modifiers) }) {
                val view = field.get(binding) as View
                assertNotNull("${type.simpleName}.${field.name}", binding.root.findViewById<View>(view.id))
            }
        }
    }

    @Test
    fun favouritesDaoReplacesAndDeletesByHref() {
        val dao = VideoDB.getInstance(RuntimeEnvironment.getApplication()).fansDao()
        // Rows left in the database are deleted first so the size checks start from empty.
        dao.allVideo.forEach { dao.del(it) }
        fun bean(name: String, episode: Int) = VideoListBean().apply { href = "x/1.html"; filmName = name; viewingRecord = episode }
        dao.insertFansDB(bean("旧", 0))
        // Both beans share href x/1.html, so the second insert replaces the first and leaves one
        // row with its name and viewingRecord 3.
        dao.insertFansDB(bean("新", 3))
        assertEquals(1, dao.allVideo.size)
        val stored = dao.getFavir("x/1.html")
        assertEquals("新", stored.filmName)
        assertEquals(3, stored.viewingRecord)
        assertNull(dao.getFavir("x/2.html"))
        // Deleting matches the stored row by href: a bean with another name and record still
        // removes it.
        dao.del(bean("别的", 9))
        assertTrue(dao.allVideo.isEmpty())
        assertNull(dao.getFavir("x/1.html"))
    }
}
