/*
 * Shows a splash screen that first gathers ad consent through the User Messaging Platform, then
 * loads an AdMob app open ad and initializes Unity Ads side by side, and five seconds later shows
 * one of them before moving on. The consent callbacks and the early canRequestAds check all lead
 * into initMain, which runs only once. The load callbacks only record their results in appOpenAd
 * and isUnityad, and the timer reads these in onRunTimeout. Ad dismissal, show failure, Unity
 * completion and the no-ad case all end in goHome, which finishes the activity.
 */
package com.bribeno.video

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.bribeno.video.databinding.ActivityStartPageBinding
import com.bribeno.video.tools.LogUtil
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions

/***
 *
 *开屏页
 * 获取用户同意后加载AdMob开屏广告和Unity广告，5秒后优先显示AdMob开屏广告，其次Unity广告，均不可用则直接进入首页。
 *
 */
class StartPageActivity : AppCompatActivity(), IUnityAdsInitializationListener {

    private lateinit var binding: ActivityStartPageBinding
    /**
     * Taken from the "reStart" intent extra, default 0; a value of 1 makes goHome finish without
     * starting MainActivity.
     */
    private var reStart = 0
    /**
     * Created with the no-argument constructor during construction, so it posts to the main
     * thread; the same instance both schedules and cancels the timeout.
     */
    var hanlder = Handler()
    /**
     * Set on the first initMain call so the consent callbacks and the early canRequestAds path
     * cannot load ads twice.
     */
    var isInitMain = false
    /**
     * Stays null until the AdMob load succeeds; showOpenAd treats null as no ad available.
     */
    var appOpenAd: AppOpenAd? = null

    private var isFullscreen: Boolean = false

    /**
     * Becomes true only when the Unity placement loads; a failed load sets it back to false.
     */
    var isUnityad = false
    var isGoto = false

    private lateinit var consentInformation: ConsentInformation
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStartPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        reStart = intent.getIntExtra("reStart", 0)

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        isFullscreen = true

        // Set tag for under age of consent. false means users are not under age
        // of consent.
        val params = ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // Both the success path and the failure path call initMain, so ads are still requested
        // when consent gathering fails.
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {
                // The consent information state was updated.
                // You are now ready to check if a form is available.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    this
                ) { formError ->
                    // The consent form was handled; log the result and continue.
                    Log.w("StartPageActivity", java.lang.String.format("%s: %s",
                        formError?.errorCode.toString(),
                        formError?.getMessage().toString()))
                    // Runs whether formError is null or not; with no error the log line reads
                    // "null: null", because toString on a null receiver yields "null".
                    initMain()
                }
            },
            { requestConsentError ->
                // Consent gathering failed.
                Log.w("加载失败", String.format("%s: %s",
                    requestConsentError?.errorCode.toString(),
                    requestConsentError?.message.toString()))

                // A failed consent request still reaches initMain, which goes on to load ads.
                initMain()
            })

        // When consent from an earlier session already allows ads, loading starts now without
        // waiting for the update callback; the isInitMain guard in initMain stops the later callback
        // from loading a second time.
        if (consentInformation.canRequestAds()) {
            Log.d("StartPageActivity", "可以直接请求广告了")
            initMain()
        }

    }


    /**
     * Starts both ad networks and the five-second timer; the isInitMain flag makes repeat calls
     * return at once.
     */
    fun initMain() {
        if (isInitMain) {
            return
        }
        isInitMain = true
        try {
            var request = AdRequest.Builder().build()
            // Loads a portrait app open ad; the callback only stores the result, and onRunTimeout
            // decides later whether to show it.
            AppOpenAd.load(
                this,
                MyApplication.instance!!.SplashAdID,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        appOpenAd?.let {
                            super.onAdLoaded(it)
                        }
                        // Called when an app open ad has loaded.
                        appOpenAd = ad
                        LogUtil.d("开屏广告加载成功")
                    }

                    // A failed load leaves appOpenAd null, so showOpenAd returns false and the
                    // timer falls through to Unity or home.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        // Called when an app open ad has failed to load.
                        LogUtil.d("开屏广告加载失败" + loadAdError.message)
                    }
                }
            )
        } catch (e: Exception) {
            // Catches exceptions thrown synchronously by the load call, for example from the !! on
            // MyApplication.instance, so Unity initialization still runs.
            LogUtil.d("开屏广告加载失败" + e.message)
        }

        UnityAds.setDebugMode(MyApplication.instance!!.testMode)

        // Passing this as the listener routes success to onInitializationComplete, which then
        // loads the Unity placement.
        UnityAds.initialize(
            this,
            MyApplication.instance!!.unityGameID,
            MyApplication.instance!!.testMode,
            this
        )

        // The timer starts without waiting for either ad; an ad that finishes loading after 5000
        // ms is not shown.
        hanlder.postDelayed(run, 5000)
        Log.d("加载",
            "${MyApplication.instance!!.erorrVideoMap.get("鬼灭之刃").toString()} ")
    }


    /**
     * Kept in one field so removeCallbacks can match the exact Runnable that was posted.
     */
    var run: Runnable = Runnable {
        onRunTimeout()
    }

    override fun onDestroy() {
        // A splash left before the timeout opens nothing later.
        hanlder.removeCallbacks(run)
        super.onDestroy()
    }

    /**
     * Runs when the timer fires and shows the first ad that is ready, falling back to goHome when
     * neither is ready.
     */
    private fun onRunTimeout() {
        // The draw is 0 or 1, so it is always below 3 and the AdMob ad is always tried before the
        // Unity ad.
        if ((0..1).random() < 3) {
            if (showOpenAd()) return
            if (isUnityad) {
                showUnityad()
                return
            }
        } else {
            if (isUnityad) {
                showUnityad()
                return
            }
            if (showOpenAd()) return
        }
        // Reached only when no ad was shown.
        goHome()
    }


    /**
     * Returns true as soon as show is called; moving on then happens later in the dismiss or
     * failure callback, not here.
     */
    fun showOpenAd(): Boolean {
        if (appOpenAd == null) {
            return false
        }
        // The callback is attached before show so that dismissal or a show failure continues to
        // goHome.
        appOpenAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                goHome()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when fullscreen content failed to show.
                goHome()
            }

            override fun onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
            }
        })
        appOpenAd!!.show(this)
        return true
    }

    /***
     * 进入首页
     */
    fun goHome() {
        // Marks that navigation has begun.
        isGoto = true
        // A value of 1 means the splash was opened again over a running app, so it only finishes
        // and reveals the screen underneath.
        if (reStart != 1) {
            //进入首页
            var intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
        // The splash finishes in both cases, so pressing back from MainActivity does not return
        // here.
        finish()
    }

    /**
     * Called once Unity Ads initializes; it loads the ad unit and records only whether the load
     * succeeded.
     */
    override fun onInitializationComplete() {

        UnityAds.load(MyApplication.instance!!.adUnitId, object : IUnityAdsLoadListener {
            override fun onUnityAdsAdLoaded(placementId: String) {
                isUnityad = true
            }

            override fun onUnityAdsFailedToLoad(
                placementId: String,
                error: UnityAds.UnityAdsLoadError,
                message: String,
            ) {
                isUnityad = false
            }

        })
    }

    /**
     * Called only from onRunTimeout, and only after isUnityad is true.
     */
    fun showUnityad() {
        UnityAds.show(
            this,
            MyApplication.instance!!.adUnitId,
            UnityAdsShowOptions(),
            object : IUnityAdsShowListener {
                override fun onUnityAdsShowFailure(
                    placementId: String,
                    error: UnityAds.UnityAdsShowError,
                    message: String,
                ) {
                    // A failed show still continues to the home screen, and then any pending
                    // timeout is cancelled.
                    goHome()
                    hanlder.removeCallbacks(run)
                }

                override fun onUnityAdsShowStart(placementId: String) {
                    Log.v("UnityAdsExample", "onUnityAdsShowStart: $placementId")
                }

                override fun onUnityAdsShowClick(placementId: String) {
                    Log.v("UnityAdsExample", "onUnityAdsShowClick: $placementId")
                }

                override fun onUnityAdsShowComplete(
                    placementId: String,
                    state: UnityAds.UnityAdsShowCompletionState,
                ) {
                    // Completion counts every finish state, whether the user skipped or watched
                    // fully, and leads home the same way.
                    goHome()
                    hanlder.removeCallbacks(run)
                }
            })
    }

    /**
     * Failure is ignored: isUnityad stays false, so the timer uses AdMob or goes straight home.
     */
    override fun onInitializationFailed(
        error: UnityAds.UnityAdsInitializationError?,
        message: String?,
    ) {
    }

}
