/*
 * Configures app-wide services once at process start: the ad SDK, the Exo2-based player and cache
 * used by the GSY player, and a global RxJava error handler. It also counts started activities so
 * that, when the app returns to the foreground after all its activities were stopped, it opens
 * StartPageActivity with a "reStart" extra. The companion's instance exposes this object to other
 * code once onCreate has run.
 */
package com.bribeno.video

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.ads.MobileAds
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager

class MyApplication : Application(){

    /**
     * Stays false until the first activity start, so a cold launch never opens the restart page.
     */
    var isstart=false
    /**
     * Number of activities started but not yet stopped; it is 0 while the app is in the
     * background.
     */
    var startedCount = 0
    var num2 = 0

    val testMode=false
    companion object{
        /**
         * Null until onCreate assigns it.
         */
        var instance: MyApplication?=null
    }
    override fun onCreate() {
        super.onCreate()
        instance=this
        MobileAds.initialize(this) {}
        // Set before any player is created, so every new player and cache uses these classes.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        CacheFactory.setCacheManager(ExoPlayerCacheManager::class.java)
        // Swallow I/O and interruption errors; rethrow programming errors to the thread's handler
        RxJavaPlugins.setErrorHandler {
            // Errors matching none of the branches below are dropped silently, because the lambda
            // just returns.
            e ->
            if (e is UndeliverableException) {
                // Sorts the wrapped error through these same branches.
                RxJavaPlugins.getErrorHandler()!!.accept(e.cause!!)
            } else if (e is IOException) {
                return@setErrorHandler
            } else if (e is InterruptedException) {
                return@setErrorHandler
            } else if ((e is NullPointerException) ||
                (e is IllegalArgumentException)) {
                // Passes the error to the thread's uncaught handler, as if it had been thrown
                // uncaught.
                Thread.currentThread().uncaughtExceptionHandler
                    .uncaughtException(Thread.currentThread(), e)
                return@setErrorHandler
            } else if (e is IllegalStateException) {
                Thread.currentThread().uncaughtExceptionHandler
                    .uncaughtException(Thread.currentThread(), e)
                return@setErrorHandler
            }
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }


            override fun onActivityStarted(activity: Activity) {
                startedCount++
                if (startedCount == 1 && isstart) {
                    // Skipped when the start page itself is starting, so it never relaunches
                    // itself.
                    if (activity !is StartPageActivity) {
                        val intent = Intent(activity, StartPageActivity::class.java)
                        intent.putExtra("reStart", 1)
                        activity.startActivity(intent)
                    }
                } else {
                    isstart = true
                }
            }


            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {
                // When switching activities, the new one starts before the old one stops, so the
                // count stays above 0 and no restart fires.
                startedCount--
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {
                num2--
            }
        })
    }
    var erorrVideoMap= hashMapOf(
        "火影忍者：博人传之次世代继承者" to 1,
        "黑色五叶草" to 1,
    )


    val InterstitialAd_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    val rewardedAdID = "YOUR_REWARDED_AD_UNIT_ID"
    val SplashAdID = "YOUR_SPLASH_AD_UNIT_ID"
    val unityGameID = "YOUR_UNITY_GAME_ID"
    val adUnitId = "Interstitial_Android"

}
