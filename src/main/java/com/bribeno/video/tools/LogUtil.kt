/*
 * Sends debug messages under one tag; a null message is logged as "null".
 */
package com.bribeno.video.tools

import android.util.Log

class LogUtil {
    companion object {
        private const val TAG = "video"

        fun d(msg: String?) {
            Log.d(TAG, msg.toString())
        }
    }
}
