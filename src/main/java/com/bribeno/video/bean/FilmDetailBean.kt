/*
 * Serializable detail of one video: text fields, a type number defaulting to 0, its play lines and
 * a second list of VideoListBean entries, both lists starting empty.
 */
package com.bribeno.video.bean

import java.io.Serializable

class FilmDetailBean : Serializable {
    var id: String? = null
    var img: String? = null
    var title: String? = null
    var desc: String? = null
    var subTitle: String? = null
    var filmType = 0
    /**
     * One entry per play line.
     */
    var playlist: MutableList<VideoSourceBean> = ArrayList()
    var otherVideo: MutableList<VideoListBean> = ArrayList()
}
