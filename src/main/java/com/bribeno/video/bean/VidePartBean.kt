package com.bribeno.video.bean

import java.io.Serializable

/**
 * One episode. url is its page; playUrl is the stream resolved from that page, null until then.
 */
class VidePartBean : Serializable {
    var title: String? = null
    var url: String? = null
    var playUrl: String? = null
}
