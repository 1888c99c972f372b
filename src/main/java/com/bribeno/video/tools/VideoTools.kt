package com.bribeno.video.tools

import android.content.Context
import android.content.res.AssetManager
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

object VideoTools {

    /**
     * The text of a bundled asset.
     */
    fun getJson(fileName: String, assetManager: AssetManager): String {
        return assetManager.open(fileName).bufferedReader().use { it.readText() }
    }

    /**
     * Keeps a serializable value in a file of the app's own storage, named by key.
     */
    fun saveDataCacheOfFile(context: Context, key: String, value: Serializable?) {
        ObjectOutputStream(File(context.filesDir, key).outputStream()).use { it.writeObject(value) }
    }

    /**
     * The value saved under key, as it was written; null when there is none.
     */
    fun readDataCacheOfFile(context: Context, key: String): Any? {
        val file = File(context.filesDir, key)
        if (!file.exists()) return null
        return ObjectInputStream(file.inputStream()).use { it.readObject() }
    }
}
