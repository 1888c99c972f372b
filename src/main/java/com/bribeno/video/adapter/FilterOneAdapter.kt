/*
 * Renders filter groups as rows, each holding a horizontal list backed by a new FilterTwoAdapter
 * created on every bind. A group's first entry gives the row title and the remaining entries
 * become options. Tapping an option stores its url in selectUrl and passes it to callBack.
 */
package com.bribeno.video.adapter

import android.app.Activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bribeno.video.R
import com.bribeno.video.bean.FilterBean

class FilterOneAdapter(var mContent: Activity) : BaseQuickAdapter<List<FilterBean>, BaseViewHolder>(R.layout.item_filters) {

    /**
     * Url of the last tapped option in any row; it stays empty until the first tap.
     */
    var selectUrl = ""
    var callBack: ((String) -> Unit)? = null


    override fun convert(helper: BaseViewHolder?, item: List<FilterBean>?) {
        val recyclerView = helper?.getView<RecyclerView>(ysdq.pots.video.R.id.mFilterRecyclerView)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(mContent, LinearLayoutManager.HORIZONTAL, false)
            val adapter = FilterTwoAdapter(mContent)
            this.adapter = adapter
            adapter.setOnItemClickListener { adapter, view, position ->
                val filterBean = adapter.data[position] as FilterBean
                selectUrl = filterBean.url
                callBack?.invoke(filterBean.url)
            }
            // Example: [A, B, C] titles the row with A's name and lists B and C, so inner position
            // 0 is B. A group of one entry or none lists nothing.
            if (item != null && item.size > 1){
                helper.setText(ysdq.pots.video.R.id.titleTv, item[0].name)
                adapter.setNewData(item.subList(1, item.size))
            }
        }
    }
}
