// Replaces the view properties the Kotlin Android Extensions plugin generates for
// layout activity_main (the plugin can't run in this build).
// Activity.findViewById is @Nullable in the SDK jar; a missing view throws, as with the plugin.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bribeno.video.R
import com.google.android.gms.ads.AdView

val Activity.rcTpye1: RecyclerView get() = findViewById<RecyclerView>(R.id.rcTpye1)!!
val Activity.rcTpye2: RecyclerView get() = findViewById<RecyclerView>(R.id.rcTpye2)!!
val Activity.rcTpye3: RecyclerView get() = findViewById<RecyclerView>(R.id.rcTpye3)!!
val Activity.rcTpye4: RecyclerView get() = findViewById<RecyclerView>(R.id.rcTpye4)!!
val Activity.llType1: LinearLayout get() = findViewById<LinearLayout>(R.id.llType1)!!
val Activity.llType2: LinearLayout get() = findViewById<LinearLayout>(R.id.llType2)!!
val Activity.llType3: LinearLayout get() = findViewById<LinearLayout>(R.id.llType3)!!
val Activity.llType4: LinearLayout get() = findViewById<LinearLayout>(R.id.llType4)!!
val Activity.srl: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.srl)!!
val Activity.emptyTv: TextView get() = findViewById<TextView>(R.id.emptyTv)!!
val Activity.searchIv: ImageView get() = findViewById<ImageView>(R.id.searchIv)!!
val Activity.adView: AdView get() = findViewById<AdView>(R.id.adView)!!
