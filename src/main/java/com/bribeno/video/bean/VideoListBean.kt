/*
 * Holds one video's listing data. Serializable lets instances be placed in an Intent extra or a
 * Bundle.
 */
package com.bribeno.video.bean

import java.io.Serializable

class VideoListBean:Serializable {
    /*{
        "cover": "https://img1.doubanio.com//view/photo/s_ratio_poster/public/p2629327422.webp",
        "filmName": "速度与激情10"
    }*/
    var cover:String?=null
    var filmName:String?=null
    var viewingRecord = 0
    var filmType = 0
    var href: String = ""
}
