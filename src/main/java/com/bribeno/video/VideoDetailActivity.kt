/*
 * Shows the detail page for one video passed in through the intent: it asks VideoDetailVM to load
 * details by the bean's href, then fills the title, cover, description, one tab per playlist
 * group, the episode grid and related videos from detailLD. Tapping an episode either plays its
 * cached playUrl or resolves one on an IO thread through HttpHelper.getPlayInfo, stores it on the
 * bean, then goes through gotoPlay to initPlayer, which builds the GSY player from sourceUrl.
 * postionTab and the adapter's postionSelect together name the current episode and are read by the
 * click handler, loadUrl and the favourite code. The favourite code saves postionSelect as
 * viewingRecord in VideoDB when collecting and again on destroy.
 */
package com.bribeno.video

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bribeno.video.adapter.HomeVideoAdapter
import com.bribeno.video.adapter.VideoPartAdapter
import com.bribeno.video.bean.VidePartBean
import com.bribeno.video.bean.VideoListBean
import com.bribeno.video.dao.VideoDB
import com.bribeno.video.source.AdFactory
import com.bribeno.video.source.HttpHelper
import com.bribeno.video.tools.FullyGridLayoutManager
import com.bribeno.video.tools.LogUtil
import com.bribeno.video.tools.SharedPreferencesUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.material.tabs.TabLayout
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.LockClickListener
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_video_detail.*

class VideoDetailActivity : GSYBaseActivityDetail<StandardGSYVideoPlayer>(){

    // Episode grid adapter; its postionSelect is the highlighted episode index and is reset to -1
    // whenever a new episode list is shown.
    var adapter:VideoPartAdapter?=null
    var ohterLikeAdapter:HomeVideoAdapter?=null

    // Index of the selected playlist group. Tabs get their position as id, so the id read in
    // onTabSelected can be used directly as an index into bean.playlist.
    var postionTab=0
    var detailVM:VideoDetailVM?=null

    // URL that initPlayer hands to the player; set by the click handler or gotoPlay.
    var sourceUrl: String? = null




    // The View parameter matches the click-handler signature; it only closes the activity.
    fun finish(view: View){
        finish()
    }
    var videoListBean: VideoListBean?=null
    // Non-null exactly while this video is stored as a favourite; loaded by href in onResume and
    // toggled by onCollect.
    var favirBean: VideoListBean?=null

    fun gotoSearch(view: View){
        startActivity(Intent(this,SearchActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_detail)
        detailVM = ViewModelProvider(this).get(VideoDetailVM::class.java)

        adapter = VideoPartAdapter()
        partRcyclerView.layoutManager= FullyGridLayoutManager(this,3)
        partRcyclerView.adapter=adapter
        otherLikeRcyclerView.layoutManager= FullyGridLayoutManager(this,3)
        ohterLikeAdapter=HomeVideoAdapter(this)
        otherLikeRcyclerView.adapter=ohterLikeAdapter


        // Runs for each detail value posted, so the page is rebuilt from scratch every time.
        detailVM!!.detailLD.observe(this, Observer { bean ->
            contentTv.text="${bean.subTitle}"
            IntroTv.text=Html.fromHtml("剧情： ${bean.desc}")
            pbBar.visibility=View.GONE

            if(null!=bean.img){
                Glide.with(this).load(bean.img).placeholder(R.drawable.def).into(im_pic)
            }
            // Clearing first keeps a second emission from appending duplicate tabs.
            tabLayout.removeAllTabs()

            if (bean.playlist!=null &&bean.playlist.size>0){

                partRcyclerView.visibility = View.VISIBLE
                tabLayout.visibility=View.VISIBLE
                var indext=0
                for (pql  in bean.playlist){
                    var tab= tabLayout.newTab()
                    tab.text="${pql.name}"
                    // The tab id is the group's index, e.g. the third group gets id 2, which
                    // onTabSelected copies into postionTab.
                    tab.id=indext
                    tabLayout.addTab(tab)
                    indext++
                }
                // Clears the highlight and shows the episodes of the group in postionTab, which is
                // 0 on the first load.
                adapter!!.postionSelect = -1
                adapter!!.setNewData(bean.playlist.get(postionTab).playlist)

            }else{
                tabLayout.visibility=View.GONE
                partRcyclerView.visibility = View.GONE
            }

            if (bean.otherVideo==null||bean.otherVideo.size==0){
                otherLikeTv.visibility=View.GONE
                otherLikeRcyclerView.visibility=View.GONE
            }else{
                otherLikeTv.visibility=View.VISIBLE
                otherLikeRcyclerView.visibility=View.VISIBLE
                ohterLikeAdapter!!.setNewData(bean.otherVideo)
            }



        })
        // Only a non-empty message counts as an error; it is shown and the page closes.
        detailVM!!.loadError.observe(this, Observer {
            if(it.length>0){
                Toast.makeText(this, "${it}", Toast.LENGTH_SHORT).show()
                finish()
            }
        })
        // Checked before the cast below so a missing extra ends the page with an error toast
        // instead of a failed cast.
        if(intent.getSerializableExtra("videoBean")==null){
            Toast.makeText(this, "加载错误", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        videoListBean = intent.getSerializableExtra("videoBean") as VideoListBean
        if(videoListBean==null){
            Toast.makeText(this, "加载错误", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // The grid stays hidden until the detail observer shows it.
        partRcyclerView.visibility=View.GONE
        titleTv.text = videoListBean?.filmName
        if (videoListBean?.cover!=null) {
            Glide.with(this).load(videoListBean?.cover).placeholder(R.drawable.def).into(im_pic)
        }
        // postionSelect is set before the lookup, so the highlight moves even if the lookup
        // throws; any exception is printed and the tap does nothing more.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            try {
                this.adapter!!.postionSelect = position
                this.adapter!!.notifyDataSetChanged()
                var playUrl=detailVM!!.detailLD.value?.playlist?.get(postionTab)?.playlist?.get(position)?.playUrl
                // No stored link yet, so it is resolved over the network; later taps on the same
                // episode play the stored link directly.
                if(null==playUrl ){
                    pbBar.visibility=View.VISIBLE
                    loadUrl(position)
                }else{
                    sourceUrl=detailVM!!.detailLD.value?.playlist?.get(postionTab)?.playlist?.get(position)?.playUrl
                    initPlayer()
                }
            }catch (e:Exception){
                e.printStackTrace()
            }

        }

        tabLayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Switching groups drops the episode highlight and swaps the grid to that group's
                // episodes.
                postionTab=tab!!.id
                adapter!!.postionSelect = -1
                adapter!!.setNewData(detailVM!!.detailLD.value?.playlist?.get(postionTab)?.playlist)
            }
        })
        // Starts the load that feeds the detailLD and loadError observers registered above.
        detailVM!!.loadeData(videoListBean!!.href)
        // The player stays hidden until an episode is played.
        sgsyPlayer.visibility=View.GONE


    }


    // Resolves the play link of episode postion in the current group off the main thread and
    // starts playback on the main thread when it arrives.
    fun loadUrl(postion:Int){
        pbBar.visibility=View.VISIBLE

        // Any failure inside is printed and ends the stream as an error, which hides the progress
        // bar and shows the failure toast.
        Observable.create<String> { emitter ->
            try {
                var urlStr=HttpHelper.getInstance().getPlayInfo("${detailVM!!.detailLD.value?.playlist?.get(postionTab)?.playlist?.get(postion)?.url}")
                // Stores the resolved link on the bean held by the LiveData. This is the cache the
                // click handler checks, and gotoPlay reads it back.
                detailVM!!.detailLD.value?.playlist?.get(postionTab)?.playlist?.get(postion)?.playUrl=urlStr
                emitter.onNext(urlStr)
            }catch(e:java.lang.Exception){
                e.printStackTrace()
                emitter.onError(e)
            }
            emitter.onComplete()
        }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {

                    // Reads back the part whose playUrl was just stored rather than using the
                    // emitted string.
                    gotoPlay(detailVM!!.detailLD.value?.playlist?.get(postionTab)?.playlist?.get(postion))

                    pbBar.visibility=View.GONE
                }
                ,{
                    pbBar.visibility=View.GONE
                    Toast.makeText(this, "视频加载失败", Toast.LENGTH_SHORT).show()

                },
                {
                    pbBar.visibility=View.GONE

                }
            )


    }

    // A null part is ignored; otherwise its playUrl becomes the player source.
    fun gotoPlay(part:VidePartBean?){
        if(null==part){
            return
        }
        sourceUrl=part.playUrl
        LogUtil.d("视频播放链接:"+sourceUrl)
        initPlayer()

    }


    // Resumes the player, loads the banner ad, and sets the favourite icon from a database lookup
    // by href.
    override fun onResume() {
        sgsyPlayer.currentPlayer.onVideoResume(false)
        super.onResume()
        isPause = false

        try {
            var adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }catch (e:Exception){
            e.printStackTrace()
        }
        videoListBean?.let { videoListBean ->
            videoListBean.href.let {
                var db= VideoDB.getInstance(this).fansDao()
                favirBean=db.getFavir(videoListBean.href)
                if(null!=favirBean){
                    Iv_collect.setImageResource(R.mipmap.icon_favourite_p)
                    // Returning here skips the not-favourite icon set below.
                    return
                }
            }
        }
        Iv_collect.setImageResource(R.mipmap.icon_collect_n)


    }

    // Toggles the favourite and then updates the icon from the new state of favirBean.
    fun onCollect(view: View){
        if (null==favirBean){
            //没收藏
            videoListBean?.let { videoListBean ->
                videoListBean.href.let {
                    // Only a video with a non-empty href is stored, since href is the key used for
                    // lookups.
                    if (videoListBean.href!="")
                    {
                        // Saves the highlighted episode as the viewing record; -1 when no episode
                        // was chosen.
                        videoListBean.viewingRecord=adapter?.postionSelect!!
                        VideoDB.getInstance(this).fansDao().insertFansDB(videoListBean)

                        favirBean=videoListBean
                    }

                }
            }

        }else{
            //以收藏
            VideoDB.getInstance(this).fansDao().del(favirBean)
            // Cleared after deleting so the next tap stores the video again.
            favirBean=null
        }
        if(null!=favirBean){
            Iv_collect.setImageResource(R.mipmap.icon_favourite_p)
        }else{
            Iv_collect.setImageResource(R.mipmap.icon_collect_n)
        }

    }



    // If the video is a favourite, its bean is stored again with the latest episode selection, so
    // the record tracks the last episode chosen.
    override fun onDestroy() {
        super.onDestroy()

        videoListBean?.let {videoListBean->

            if (null!=favirBean){
                videoListBean.let { videoListBean ->
                    videoListBean.href.let {
                        videoListBean.viewingRecord=adapter?.postionSelect!!
                        VideoDB.getInstance(this).fansDao().insertFansDB(videoListBean)
                        favirBean=videoListBean

                    }
                }
            }

        }
        // isPlay is only set in onPrepared, so the player is released only if playback ever became
        // ready.
        if (isPlay) {
            sgsyPlayer.getCurrentPlayer().release()
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener()

    }

    // Gives the base detail activity the player view from the layout.
    override fun getGSYVideoPlayer(): StandardGSYVideoPlayer {
        return sgsyPlayer
    }

    // Builder for the base class; it reads sourceUrl at call time and turns caching on, while
    // initPlayer builds its own options with caching off.
    override fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder {
        val imageView = ImageView(this)
        if (videoListBean != null) {
            Glide.with(this).load(videoListBean!!.cover).placeholder(R.drawable.def).into(imageView)
        }
        return GSYVideoOptionBuilder()
            .setThumbImageView(imageView)
            .setThumbPlay(true)
                .setUrl(sourceUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(" ")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1f)
    }

    // Builds and starts a fresh player setup on each call, recreating orientationUtils, so it can
    // run once per chosen episode.
    fun initPlayer(){


        sgsyPlayer.titleTextView.visibility = View.GONE
        sgsyPlayer.backButton.visibility = View.GONE
        sgsyPlayer.visibility=View.VISIBLE

        // Missing or local file sources fall back to the bundled raw resource
        if(sourceUrl==null||sourceUrl!!.startsWith("file://")){
            sourceUrl = "android.resource://" + packageName + "/" + R.raw.video
        }


        //外部辅助的旋转，帮助全屏
        orientationUtils = OrientationUtils(this, sgsyPlayer)
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false)

        // Thumbnail shown until playback starts, loaded from the list bean's cover.
        val imageView = ImageView(this)
        if (videoListBean != null) {
            Glide.with(this).load(videoListBean!!.cover).placeholder(R.drawable.def).into(imageView)
        }

        val gsyVideoOption = GSYVideoOptionBuilder()
        gsyVideoOption
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setThumbPlay(true)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(sourceUrl)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    // Marks playback as ready; onDestroy and onConfigurationChanged rely on
                    // isPlay.
                    override fun onPrepared(url: String, vararg objects: Any) {
                        super.onPrepared(url, *objects)
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true)
                        isPlay = true
                    }

                    // On leaving full screen the screen is turned back to portrait through
                    // backToProtVideo.
                    override fun onQuitFullscreen(url: String, vararg objects: Any) {
                        super.onQuitFullscreen(url, *objects)
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0])
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1])
                        if (orientationUtils != null) {
                            orientationUtils!!.backToProtVideo()
                        }
                    }
                })


                .setLockClickListener(LockClickListener { view, lock ->
                    if (orientationUtils != null) {
                        // Locking the controls turns rotation off; unlocking turns it back on.
                        orientationUtils!!.setEnable(!lock)
                    }
                }).build(sgsyPlayer)

        // The fullscreen button first applies the rotation through orientationUtils, then opens
        // the window full screen.
        sgsyPlayer.fullscreenButton.setOnClickListener { v ->
            orientationUtils!!.resolveByClick()
            sgsyPlayer.startWindowFullscreen(this, true, true)
        }

        sgsyPlayer.startPlayLogic()

    }


    // Left empty, so the base class's full-screen click does nothing and full screen is reached
    // only through the button listener in initPlayer.
    override fun clickForFullScreen() {

    }

    // Returning false keeps the base detail activity from rotating automatically.
    override fun getDetailOrientationRotateAuto(): Boolean {
        return false
    }

    // Restores portrait first; if the player was in window full screen, that exit consumes the
    // back press, otherwise the page closes.
    override fun onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils!!.backToProtVideo()
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    // Pauses playback before the base pause; isPause is then read by onConfigurationChanged.
    override fun onPause() {
        sgsyPlayer.currentPlayer.onVideoPause()
        super.onPause()
        isPause = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Configuration changes reach the player only while it has played and the page is in the
        // foreground.
        if (isPlay && !isPause) {
            sgsyPlayer.onConfigurationChanged(this,newConfig,orientationUtils,true,true)
        }
    }


    companion object{
        /**
         * The stored counter picks whether an ad comes first: stored 0 gives index 0, writes 1 and
         * shows the ad; stored 1, 2 and 3 open directly and write 2, 3 and 4; stored 4 gives 4 % 4
         * = 0, writes 1 and shows the ad again.
         */
        fun createIntent(context: Context, filmListBean: VideoListBean?){

            // Every fourth opening shows an ad before the detail page
            var indext =SharedPreferencesUtils.getInstance().getInt("detailIndext") % 4
            SharedPreferencesUtils.getInstance().writeInt("detailIndext",indext+1)
            if(indext==0){

                // The detail page is started only from the ad callback, so when it opens depends
                // on AdFactory calling that block.
                AdFactory.getInstance().show(context) {

                    var intent = Intent(context, VideoDetailActivity::class.java)
                    var bundle = Bundle()

                    bundle.putSerializable("videoBean", filmListBean)
                    intent.putExtras(bundle)

                    context.startActivity(intent)

                }
            }else{
                // Same intent and extra as the ad path, started right away.
                var intent = Intent(context, VideoDetailActivity::class.java)
                var bundle = Bundle()

                bundle.putSerializable("videoBean", filmListBean)
                intent.putExtras(bundle)

                context.startActivity(intent)
            }


        }
    }

}
