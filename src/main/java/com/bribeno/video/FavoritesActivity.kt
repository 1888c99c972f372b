/*
 * Shows the user's saved videos in a two-column grid, read from the local VideoDB fans DAO. The
 * list is re-queried in onResume, so it is current each time the screen comes back to the
 * foreground. It is also re-queried straight after a long-press removal. A tap hands the item to
 * the detail screen, and a long press opens a remove-or-cancel dialog. A banner ad is requested on
 * every resume.
 */
package com.bribeno.video

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bribeno.video.adapter.FavoritesAdapter
import com.bribeno.video.dao.VideoDB
import com.bribeno.video.tools.FullyGridLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import io.reactivex.disposables.Disposable

class FavoritesActivity : AppCompatActivity() {

    var disposable: Disposable? = null

    var adapter: FavoritesAdapter? = null

    companion object {
        fun createIntent(context: Context) {
            val intent = Intent(context, FavoritesActivity::class.java)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_collect)

        adapter = FavoritesAdapter(this);
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = FullyGridLayoutManager(this, 2);
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter;
        // Binds the adapter to the grid before the empty-state layout is set on the next line.
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.mRecyclerView));
        adapter?.setEmptyView(R.layout.empty_colleck_layout)

        // Looks up the tapped row by position and passes that item to
        // VideoDetailActivity.createIntent.
        adapter?.setOnItemClickListener { adapter2, view, position ->

            VideoDetailActivity.createIntent(this, adapter!!.getItem(position))
        }

        // Long press asks whether to remove the video from the favorites
        adapter?.setOnItemLongClickListener { adapter2, view, position ->
            val builder = AlertDialog.Builder(this)
            builder.setTitle("确认把该视频移除移除收藏夹？")
            builder.setNegativeButton("移除") { dialog, which ->
                VideoDB.getInstance(this).fansDao().del(adapter!!.getItem(position))
                adapter?.setNewData(VideoDB.getInstance(this).fansDao().getAllVideo())
            }
            builder.setPositiveButton("取消") { dialog, which ->
                dialog.dismiss()
            }
            builder.create()
            builder.show()
            // Returning true marks the long press as consumed.
            true
        }

    }

    override fun onResume() {
        super.onResume()

        // An ad failure is only logged, so the favorites refresh below still runs.
        try {
            var adRequest = AdRequest.Builder().build()
            findViewById<AdView>(R.id.adView).loadAd(adRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The list is reloaded on every resume, so removals or additions made on other screens
        // show up here.
        adapter?.setNewData(VideoDB.getInstance(this).fansDao().getAllVideo())

    }


    /**
     * Takes a View so a layout can call it as an onClick handler.
     */
    fun finish(view: View) {
        finish()
    }


    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the subscription only when one was set and is still active.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }
    }


}
