/*
 * Draws one filter option as a text label whose colour shows whether it is active: the orenge
 * colour resource when isActive is true, and a fixed hex colour otherwise.
 */
package com.bribeno.video.adapter

import android.app.Activity
import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bribeno.video.R
import com.bribeno.video.bean.FilterBean

class FilterTwoAdapter(var mContent: Activity) : BaseQuickAdapter<FilterBean, BaseViewHolder>(R.layout.item_filter) {

    override fun convert(helper: BaseViewHolder?, item: FilterBean?) {
        helper?.setText(ysdq.pots.video.R.id.titleTv, item?.name)
        val textView = helper?.getView<TextView>(ysdq.pots.video.R.id.titleTv)
        if (item != null && item.isActive){
            textView?.setTextColor(mContent.resources.getColor(R.color.orenge))
        }else{
            textView?.setTextColor(Color.parseColor("#FF666666"))
        }
    }
}
