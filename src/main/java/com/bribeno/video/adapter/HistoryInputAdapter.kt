/*
 * Shows each search history keyword and registers both the keyword and the delete icon as
 * child-click targets, so the screen's child-click listener can tell selecting from deleting by
 * view id.
 */
package com.bribeno.video.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bribeno.video.R

class HistoryInputAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_history) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.keywordTv, item)
        helper?.addOnClickListener(R.id.delIv)
        helper?.addOnClickListener(R.id.keywordTv)
    }
}
