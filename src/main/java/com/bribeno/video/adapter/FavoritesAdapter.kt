/*
 * Binds each saved video to a favorites row: the title text, a label built from the stored viewing
 * record, and the cover image loaded with Glide into the row's image view.
 */
package com.bribeno.video.adapter

import android.app.Activity
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bribeno.video.R
import com.bribeno.video.bean.VideoListBean
import com.bribeno.video.tools.LogUtil

class FavoritesAdapter(var mContent: Activity) :
    BaseQuickAdapter<VideoListBean, BaseViewHolder>(R.layout.item_faorites_video) {

    override fun convert(helper: BaseViewHolder?, item: VideoListBean?) {
        helper?.setText(R.id.tvTitle, item?.filmName)
        val view = helper?.getView<ImageView>(R.id.ivCover)
        // The record is shown plus one, so a stored viewingRecord of 0 puts 1 in the label.
        helper?.setText(R.id.tvViewingRecords, "观看至${item!!.viewingRecord + 1}集")
        if (view != null && item?.cover != null) {
            LogUtil.d(item.cover)
            Glide.with(mContent).load(item.cover).into(view)
        }

    }
}
