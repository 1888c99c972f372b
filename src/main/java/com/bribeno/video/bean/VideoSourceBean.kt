package com.bribeno.video.bean

import java.io.Serializable

/**
 * A play line and its episodes.
 */
class VideoSourceBean : Serializable {
    var name: String? = null
    var playlist: MutableList<VidePartBean> = ArrayList()
}
