/*
 * Room database holding the VideoListBean table and handing out its DAO. getInstance builds it
 * lazily under a lock, so every caller in the process shares one instance.
 */
package com.bribeno.video.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.bribeno.video.bean.VideoListBean

@Database(entities = [VideoListBean::class], version = 1, exportSchema = false)
abstract class VideoDB : RoomDatabase() {

    abstract fun fansDao(): VideoDao

    companion object {
        private var instance: VideoDB? = null

        /**
         * One database per process. The screens query it on the main thread.
         */
        @Synchronized
        fun getInstance(context: Context): VideoDB {
            if (instance == null) {
                // The application context is used, so the shared instance never keeps the calling
                // activity alive.
                instance = Room.databaseBuilder(context.applicationContext, VideoDB::class.java, "video.db")
                    .allowMainThreadQueries()
                    .build()
            }
            return instance!!
        }
    }
}
