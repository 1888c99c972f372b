/*
 * Each getInstance call builds a new wrapper over the same "video" preferences file, and it needs
 * MyApplication.instance to be set first. A missing int key reads as 0, and writes are applied
 * asynchronously.
 */
package com.bribeno.video.tools

import android.content.Context
import com.bribeno.video.MyApplication

/**
 * Reads and writes the application's preferences.
 */
class SharedPreferencesUtils private constructor() {

    private val preferences =
        MyApplication.instance!!.getSharedPreferences("video", Context.MODE_PRIVATE)

    fun getInt(key: String): Int = preferences.getInt(key, 0)

    fun writeInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    companion object {
        fun getInstance() = SharedPreferencesUtils()
    }
}
