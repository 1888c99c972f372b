/*
 * Lists video parts by title. The part at postionSelect is styled in bold with a highlight colour,
 * and all others in normal weight with another colour.
 */
package com.bribeno.video.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bribeno.video.R
import com.bribeno.video.bean.VidePartBean

class VideoPartAdapter :
    BaseQuickAdapter<VidePartBean, BaseViewHolder>(R.layout.item_video_chapter) {

     /**
      * Compared against the holder's adapter position. Changing it restyles rows only after they
      * are bound again, for example after a notify call.
      */
     var postionSelect = -1

    override fun convert(helper: BaseViewHolder?, item: VidePartBean?) {
        helper?.setText(R.id.tv, "" + item?.title)
        val textview = helper?.getView<TextView>(R.id.tv)
        if (helper!!.adapterPosition == postionSelect) {
            textview!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textview.setTextColor(Color.parseColor("#F78D1E"))
        } else {
            textview!!.setTextColor(Color.parseColor("#444444"))
            textview.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
}
