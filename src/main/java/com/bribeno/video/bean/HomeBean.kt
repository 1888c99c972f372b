package com.bribeno.video.bean

import java.io.Serializable

/**
 * The four home sections: movies, TV series, variety and anime.
 */
class HomeBean : Serializable {
    var type01: MutableList<VideoListBean>? = null
    var type02: MutableList<VideoListBean>? = null
    var type03: MutableList<VideoListBean>? = null
    var type04: MutableList<VideoListBean>? = null
}
