// Replaces the view properties the Kotlin Android Extensions plugin generates for
// layout activity_video_detail (the plugin can't run in this build).
// Activity.findViewById is @Nullable in the SDK jar; a missing view throws, as with the plugin.
package kotlinx.android.synthetic.main.activity_video_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bribeno.video.R
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

val Activity.titleTv: TextView get() = findViewById<TextView>(R.id.titleTv)!!
val Activity.Iv_collect: ImageView get() = findViewById<ImageView>(R.id.Iv_collect)!!
val Activity.sgsyPlayer: StandardGSYVideoPlayer get() = findViewById<StandardGSYVideoPlayer>(R.id.sgsyPlayer)!!
val Activity.im_pic: ImageView get() = findViewById<ImageView>(R.id.im_pic)!!
val Activity.contentTv: TextView get() = findViewById<TextView>(R.id.contentTv)!!
val Activity.IntroTv: TextView get() = findViewById<TextView>(R.id.IntroTv)!!
val Activity.pbBar: ProgressBar get() = findViewById<ProgressBar>(R.id.pbBar)!!
val Activity.tabLayout: TabLayout get() = findViewById<TabLayout>(R.id.tabLayout)!!
val Activity.partRcyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.partRcyclerView)!!
val Activity.otherLikeTv: TextView get() = findViewById<TextView>(R.id.otherLikeTv)!!
val Activity.otherLikeRcyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.otherLikeRcyclerView)!!
val Activity.adView: AdView get() = findViewById<AdView>(R.id.adView)!!
