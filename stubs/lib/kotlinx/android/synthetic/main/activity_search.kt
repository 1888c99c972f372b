// Replaces the view properties the Kotlin Android Extensions plugin generates for
// layout activity_search (the plugin can't run in this build).
// Activity.findViewById is @Nullable in the SDK jar; a missing view throws, as with the plugin.
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bribeno.video.R
import com.google.android.gms.ads.AdView

val Activity.resultRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.resultRecyclerView)!!
val Activity.HistoryRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.HistoryRecyclerView)!!
val Activity.emptyTv: TextView get() = findViewById<TextView>(R.id.emptyTv)!!
val Activity.llHistory: LinearLayout get() = findViewById<LinearLayout>(R.id.llHistory)!!
val Activity.et_search: EditText get() = findViewById<EditText>(R.id.et_search)!!
val Activity.delInput: ImageView get() = findViewById<ImageView>(R.id.delInput)!!
val Activity.pbBar: ProgressBar get() = findViewById<ProgressBar>(R.id.pbBar)!!
val Activity.tvClearAllhistory: ImageView get() = findViewById<ImageView>(R.id.tvClearAllhistory)!!
val Activity.adView: AdView get() = findViewById<AdView>(R.id.adView)!!
