/*
 * Loads app-open ads when the process starts and shows one on the splash screen before handing off
 * to the main activity. onCreate copies manifest meta-data into AdConfig's static fields, starts
 * Mobile Ads and builds a static list of AppOpenAdManager slots, one by default using
 * AdConfig.SPLASH_ID. loadSplashAds asks every slot to load. showSplashAd and showAdIfAvailable
 * pick the first slot holding a fresh ad, or finish at once when none has one. Each slot keeps its
 * own loading, showing and load-time state, and calls SplashActivity.mContext.startMainActivity
 * when its ad is dismissed, fails to show, or has been on screen for three seconds.
 */
package com.lanveza.ironsourcelibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lanveza.ironsourcelibrary.util.Log;
import com.lanveza.ironsourcelibrary.util.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AdApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Ad unit requested in place of the slot's own id whenever AdConfig.TEST is true.
     */
    private static final String AD_UNIT_ID = "/6499/example/app-open";
    private static final String TAG = "Application";
    /**
     * Shared by the static and instance methods below and null until onCreate runs, so
     * loadSplashAds and showSplashAd must not be called before then.
     */
    public static List<AppOpenAdManager> appOpenAdManagers;
    public static Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Meta-data must be read first because the slot created at the end of onCreate captures
        // AdConfig.SPLASH_ID in its constructor.
        getMetaData();
        registerActivityLifecycleCallbacks(this);
        // Initialization is asynchronous, and this listener only logs each mediation adapter's
        // description and latency. Loading is not held back until it completes.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                Log.d(TAG, "Ads initialized !");
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d(TAG, String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // 默认只开启一个Splash广告
        appOpenAdManagers = new ArrayList<>(3);
        // Index 0 appears in log lines as "Splash_1" because logs print index + 1. The capacity of
        // 3 is only an initial size, so more slots can be appended.
        appOpenAdManagers.add(new AppOpenAdManager(AdConfig.SPLASH_ID, 0));
    }

    /**
     * Copies application meta-data from the manifest into AdConfig, and keys that are missing
     * become null or false. If the package lookup throws, the fields keep their earlier values and
     * the error is only printed.
     */
    public void getMetaData() {
        try {

            PackageManager pm = getPackageManager();//获得包管理器

            ApplicationInfo info =
                    pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            AdConfig.APP_KEY = bundle.getString("APP_KEY", null);
            if (AdConfig.APP_KEY != null) {
                // Only the app key is trimmed, so whitespace around it in the manifest is dropped.
                // The other strings are stored exactly as given.
                AdConfig.APP_KEY = AdConfig.APP_KEY.trim();
            }
            AdConfig.PACKAGE_NAME = bundle.getString("PACKAGE_NAME", null);
            AdConfig.BLUEPR = bundle.getString("BLUEPR", null);
            AdConfig.SPLASH_ID = bundle.getString("SPLASH_ID", null);
            AdConfig.NATIVE_ID = bundle.getString("NATIVE_ID", null);
            AdConfig.DEBUG = bundle.getBoolean("DEBUG", false);
            AdConfig.TEST = bundle.getBoolean("TEST", false);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * True while any slot has an ad on screen. onActivityStarted uses it to leave currentActivity
     * unchanged during an ad.
     */
    public boolean isShowingSplash() {
        for (int i = 0; i < appOpenAdManagers.size(); ++i) {
            if (appOpenAdManagers.get(i).isShowingAd) {
                return true;
            }
        }
        return false;
    }

    /**
     * A slot ignores the call while it is already loading or still holds a fresh ad, so repeated
     * calls send at most one request per slot at a time.
     */
    public static void loadSplashAds(Context context) {
        for (int i = 0; i < appOpenAdManagers.size(); ++i) {
            appOpenAdManagers.get(i).loadAd(context);
        }
    }

    /**
     * Only the first slot with a fresh ad, in list order, is shown. For example, with slots
     * [expired, fresh], slot 0 is skipped and slot 1 is shown. With no fresh ad, control goes
     * straight to the main activity through SplashActivity.mContext.
     */
    public static void showSplashAd(Activity activity) {
        boolean hasAd = false;
        for (int i = 0; i < appOpenAdManagers.size(); ++i) {
            AppOpenAdManager adManager = appOpenAdManagers.get(i);
            if (adManager.isAdAvailable()) {
                hasAd = true;
                adManager.showAdIfAvailable(activity);
                break;
            }
        }
        if (!hasAd) {
            SplashActivity.mContext.startMainActivity();
        }
    }

    /**
     * Inner class, with one instance per ad slot, that holds that slot's loaded ad, its loading
     * and showing flags and its load time. All of these change only in the ad and timer callbacks
     * below.
     */
    public class AppOpenAdManager {
        private static final String TAG = "SplashManager";

        /**
         * Fallback that ends the show three seconds after the ad appears. It is cancelled if the
         * ad is dismissed first.
         */
        private CountDownTimer toMainTimer;
        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;

        /**
         * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
         */
        private long loadTime = 0;

        /**
         * adSlot is the configured ad unit id, and adSlotIndex only labels log lines.
         */
        private final String adSlot;
        private final int adSlotIndex;

        public AppOpenAdManager(String adSlot, int adSlotIndex) {
            this.adSlot = adSlot;
            this.adSlotIndex = adSlotIndex;
        }

        /**
         * Request an ad.
         */
        public void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }

            // Set before the request so a second call during the load returns early. Both load
            // callbacks clear it.
            isLoadingAd = true;
            AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
            // In test mode the fixed AD_UNIT_ID replaces adSlot, and ads are always requested in
            // portrait orientation.
            AppOpenAd.load(
                    context,
                    AdConfig.TEST ? AD_UNIT_ID : adSlot,
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoadingAd = false;
                            Log.d(TAG, "onAdLoaded        - adapter class name: " + ad.getResponseInfo().getMediationAdapterClassName()
                                    + "                      [Splash_" + (adSlotIndex + 1) + "]");
                            // The ad's age is measured from this timestamp, and isAdAvailable uses
                            // it to expire the ad.
                            loadTime = (new Date()).getTime();
                            Toast.makeText(context, "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Nothing is retried here, so the next loadAd call makes a fresh
                            // request.
                            isLoadingAd = false;
                            Log.e(TAG, "onAdFailedToLoad: " + loadAdError.getMessage()
                                    + "                      [Splash_" + (adSlotIndex + 1) + "]");
                            Toast.makeText(context, "onAdFailedToLoad");
                        }

                    });
        }

        /**
         * Check if ad exists and can be shown.
         */
        private boolean isAdAvailable() {
            // A loaded ad is treated as expired after four hours.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        /**
         * Check if ad was loaded less than n hours ago.
         */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // Example: an ad loaded five hours ago gives a difference of 18,000,000 ms, which is
            // not below 4 × 3,600,000 = 14,400,000, so it counts as expired.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /**
         * Shows the ad only when the given activity is the SplashActivity.
         */
        public void showAdIfAvailable(@NonNull final Activity activity) {
            // The exact class is compared, so a subclass of SplashActivity does not qualify. For
            // any other activity only an error is logged, and the completion callback is not
            // invoked.
            if (activity.getClass() == SplashActivity.class) {
                showAdIfAvailable(activity, new OnShowAdCompleteListener() {
                    @Override
                    public void onShowAdComplete() {
                        Log.d(TAG, "Empty onShowAdComplete"
                                + "                      [Splash_" + (adSlotIndex + 1) + "]");
                        SplashActivity.mContext.startMainActivity();
                    }
                });
            } else {
                Log.e(TAG, "currentActivity != SplashActivity , currentActivity=" + activity.getClass()
                        + "                      [Splash_" + (adSlotIndex + 1) + "]");
            }
        }

        /**
         * Shows the ad if one isn't already showing.
         */
        private void showAdIfAvailable(
                @NonNull final Activity activity,
                @NonNull final OnShowAdCompleteListener onShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d(TAG, "The app open ad is already showing."
                        + "                      [Splash_" + (adSlotIndex + 1) + "]");
                return;
            }
            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d(TAG, "The app open ad is not ready yet."
                        + "                      [Splash_" + (adSlotIndex + 1) + "]");
                // Completion runs before the load starts, so the splash moves on without waiting
                // for a new ad.
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                return;
            }
            Log.d(TAG, "Will show ad."
                    + "                      [Splash_" + (adSlotIndex + 1) + "]");
            // The callback is attached before show() so that none of its events are missed.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Set the reference to null so isAdAvailable() returns false.
                            if (toMainTimer != null) {
                                // Cancelling stops the timer's onFinish from running a second
                                // completion after the dismissal.
                                toMainTimer.cancel();
                            }
                            // A finished toMainTimer has already cleared the state and completed.
                            if (!isShowingAd) {
                                return;
                            }

                            appOpenAd = null;
                            isShowingAd = false;
                            Log.d(TAG, "onAdDismissedFullScreenContent."
                                    + "                      [Splash_" + (adSlotIndex + 1) + "]");
                            Toast.makeText(activity, "onAdDismissedFullScreenContent");
                            onShowAdCompleteListener.onShowAdComplete();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            Log.e(TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage()
                                    + "                      [Splash_" + (adSlotIndex + 1) + "]");
                            Toast.makeText(activity, "onAdFailedToShowFullScreenContent");

                            onShowAdCompleteListener.onShowAdComplete();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d(TAG, "onAdShowedFullScreenContent."
                                    + "                      [Splash_" + (adSlotIndex + 1) + "]");
                            Toast.makeText(activity, "onAdShowedFullScreenContent");
                            // If the ad is still on screen after 3000 ms, onFinish clears the slot
                            // and completes anyway. A later dismissal then returns early at the
                            // isShowingAd check, so completion does not run twice. onTick is empty
                            // because only the end of the countdown matters.
                            toMainTimer = new CountDownTimer(3000, 1000) {

                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    appOpenAd = null;
                                    isShowingAd = false;
                                    Log.d(TAG, "toMainTimer  onFinish"
                                            + "                      [Splash_" + (adSlotIndex + 1) + "]");
                                    Toast.makeText(activity, "toMainTimer  onFinish");

                                    onShowAdCompleteListener.onShowAdComplete();
                                }
                            };

                            toMainTimer.start();

                        }
                    });
            // Set before show() so the guard above and isShowingSplash treat the ad as showing
            // from this point on.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Starts that happen while an ad is on screen are ignored, so currentActivity keeps the
        // activity that was current before the ad.
        if (!isShowingSplash()) {
            currentActivity = activity;
            Log.d(TAG, "******************* currentActivity=" + activity.getClass());
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Uses the same first-fresh-slot choice as showSplashAd, but with a listener supplied by the
     * caller and no SplashActivity check. When no slot is ready, it completes at once and then
     * asks every slot to load.
     */
    public void showAdIfAvailable(
            @NonNull final Activity activity,
            @NonNull final OnShowAdCompleteListener onShowAdCompleteListener) {
        for (int i = 0; i < appOpenAdManagers.size(); ++i) {
            if (appOpenAdManagers.get(i).isAdAvailable()) {
                appOpenAdManagers.get(i).showAdIfAvailable(activity, onShowAdCompleteListener);
                return;
            }
        }
        onShowAdCompleteListener.onShowAdComplete();
        loadSplashAds(activity);
    }

}
