/*
 * Binds each video to a row with its title and cover, loading the cover through Glide with a
 * placeholder, and opens the detail screen when the cover is tapped.
 */
package com.bribeno.video.adapter

import android.app.Activity
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bribeno.video.R
import com.bribeno.video.VideoDetailActivity
import com.bribeno.video.bean.VideoListBean

class HomeVideoAdapter(var mContent: Activity, ) :
    BaseQuickAdapter<VideoListBean, BaseViewHolder>(R.layout.item_video) {


    override fun convert(helper: BaseViewHolder?, item: VideoListBean?) {
        helper?.setText(R.id.tv, item?.filmName)
        val view = helper?.getView<ImageView>(ysdq.pots.video.R.id.im_pic)
        if (view != null && item?.cover != null) {
            Glide.with(mContent)
                .load(item.cover)
                .placeholder(R.drawable.def)
                .into(view)
        }
        // The listener is replaced on each bind, so a recycled view opens the item it currently
        // shows.
        view!!.setOnClickListener {
            VideoDetailActivity.createIntent(mContent, item)
        }
    }
}
