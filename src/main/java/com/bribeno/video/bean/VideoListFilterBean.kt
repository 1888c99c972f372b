package com.bribeno.video.bean

import java.io.Serializable

/**
 * One list page: its videos, its filter groups (element 0 of a group is the group title) and the
 * filter bar title.
 */
class VideoListFilterBean : Serializable {
    var dataList: MutableList<VideoListBean> = ArrayList()
    var filterList: MutableList<MutableList<FilterBean>> = ArrayList()
    var filterTitle: String? = null
}
