/*
 * Shows full-screen ads through one shared instance, using AdMob interstitials first and a Unity
 * ad as the fallback. preload() fetches an interstitial into mInterstitialAd and initializes Unity
 * once; each later preload() loads a Unity ad, and that load's result sets isUnityad. show() plays
 * the stored interstitial, or else the loaded Unity ad, or else reports completion at once, so
 * each path ends in ADShowListener.adFinish(). showStartAd() works separately: it races a fresh
 * AdMob load against a two-second timer, and whichever comes first decides what is shown.
 */
package com.bribeno.video.source;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.bribeno.video.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class AdFactory implements IUnityAdsInitializationListener {
    /**
     * Created lazily by getInstance(), and every later caller gets this same object, so all ad
     * state below is shared across the app.
     */
    private static AdFactory intance;
    /**
     * Set by preload() and cleared after dismissal or a failed show, so each loaded interstitial
     * is shown at most once. A later load replaces an unshown one.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Decides the showStartAd() race: 100 means undecided, 200 means the AdMob load won and showed
     * its ad, and 99 means the two-second timer fired first, so a late AdMob load is ignored.
     */
    int adState = 100;
    /**
     * Becomes true only when Unity reports to this listener that it has initialized; a failure
     * resets it, so the next preload() calls initialize again instead of loading.
     */
    boolean isinit = false;
    /**
     * Becomes true only in loadListener when a Unity ad finishes loading; it is cleared once that
     * ad completes or fails to show.
     */
    boolean isUnityad = false;

    private AdFactory() {
    }

    public static AdFactory getInstance() {
        if (intance == null) {
            intance = new AdFactory();
        }
        return intance;
    }

    public void showStartAd(final Activity mContent) {
        // Resets the race, because an earlier start-up attempt may have left 99 or 200 behind.
        adState = 100;
        // This call passes no listener, so on its own it never sets isinit or isUnityad; the Unity
        // fallback below works only if preload() has already loaded a Unity ad.
        UnityAds.initialize(mContent, MyApplication.Companion.getInstance().getUnityGameID(), MyApplication.Companion.getInstance().getTestMode());
        InterstitialAd.load(mContent, MyApplication.Companion.getInstance().getInterstitialAd_ID(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                // The timer has already fired and handed over to Unity, so showing this ad now
                // would put a second ad on screen.
                if (adState == 99) return;
                adState = 200;
                if (null != interstitialAd) {
                    interstitialAd.show(mContent);
                } else {
                    if (isUnityad) {
                        unityAdShow(mContent);
                    }

                }
            }
        });

        // The no-argument Handler posts to the calling thread's Looper, so this method must run on
        // a thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If AdMob won within 2000 ms nothing more happens; otherwise the late AdMob load
                // is locked out and Unity is tried.
                if (adState == 200) return;
                adState = 99;
                if (isUnityad) {
                    unityAdShow(mContent);
                }

            }
        }, 2000);
    }

    /**
     * 预加载插屏广告
     *
     * @param mContent
     */
    public void preload(Context mContent) {
        try {
            InterstitialAd.load(mContent, MyApplication.Companion.getInstance().getInterstitialAd_ID(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    // This replaces any earlier unshown interstitial. There is no failure handler
                    // here, so a failed load leaves the field as it was.
                    mInterstitialAd = interstitialAd;
                }
            });
            // Unity is initialized only once. onInitializationComplete() then loads the first ad,
            // and later calls load directly.
            if (!isinit) {
                UnityAds.setDebugMode(MyApplication.Companion.getInstance().getTestMode());
                UnityAds.initialize(mContent, MyApplication.Companion.getInstance().getUnityGameID(), MyApplication.Companion.getInstance().getTestMode(), this);
            } else {
                loadUnityAd();
            }

        } catch (Exception e) {
            mInterstitialAd = null;
        }


    }

    ADShowListener listener;

    /**
     * 展示插屏广告
     *
     * @param listener
     */
    public void show(Context mContent, ADShowListener listener) {
        // Kept in a field because the Unity show callbacks also report through it, and that
        // includes the Unity ads started by showStartAd().
        this.listener = listener;
        if (null != mInterstitialAd) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    if (null != listener) {
                        listener.adFinish();
                    }
                    mInterstitialAd = null;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    if (null != listener) {
                        listener.adFinish();
                    }
                    mInterstitialAd = null;
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }


            });

            // mContent must be an Activity, or the cast throws. Completion arrives later through
            // the callback above, not when this call returns.
            mInterstitialAd.show((Activity) mContent);
        } else {
            if (isUnityad) {
                unityAdShow((Activity) mContent);
            } else {
                if (null != listener) {
                    listener.adFinish();
                }
            }
        }
    }

    public interface ADShowListener {
        void adFinish();
    }

    @Override
    public void onInitializationComplete() {
        isinit = true;
        loadUnityAd();
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
        isinit = false;
    }

    /**
     * The result arrives in loadListener, which is the only place that sets isUnityad to true.
     */
    private void loadUnityAd() {
        UnityAds.load(MyApplication.Companion.getInstance().getAdUnitId(), loadListener);
    }

    private IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            //广告加载完成
            isUnityad = true;
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            //广告加载失败
            isUnityad = false;
        }
    };


    /**
     * Failure and completion both notify the listener set by the last show() and clear isUnityad,
     * so another preload() is needed before Unity can be shown again.
     */
    private void unityAdShow(Activity activity) {

        UnityAds.show(activity, MyApplication.Companion.getInstance().getAdUnitId(), new UnityAdsShowOptions(), new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
                if (null != listener) {
                    listener.adFinish();
                }
                isUnityad = false;
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {

            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                if (null != listener) {
                    listener.adFinish();
                }
                isUnityad = false;
            }
        });
    }
}
