/*
 * Stand-in for the IronSource mediation SDK, which is not to be had here: no network and no real
 * ads. Without an app key it stays uninitialised and every load fails; with one, interstitials and
 * banners load and rewarded video is available. Answers reach the app on the main looper.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

public final class IronSource {
    private static final String TAG = "IronSource";
    private static final int ERROR_NOT_INITIALIZED = 508;
    private static final int ERROR_NO_ADS_TO_SHOW = 509;

    private static final List<ImpressionDataListener> impressionDataListeners = new ArrayList<>();
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean initialized;
    private static boolean interstitialReady;

    private IronSource() {
    }

    /**
     * Any non-blank key counts as success and nothing goes over the network, unlike the real SDK;
     * success also reports rewarded video available at once.
     */
    public static void init(Activity activity, String appKey) {
        initialized = appKey != null && !appKey.trim().isEmpty();
        interstitialReady = false;
        if (!initialized) {
            Log.e(TAG, "init failed: no app key");
            return;
        }
        Log.d(TAG, "init with app key " + appKey);
        post(() -> rewardedVideoListener.onRewardedVideoAvailabilityChanged(true));
    }

    public static void setUserId(String userId) {
        Log.d(TAG, "setUserId " + userId);
    }

    /**
     * Returns the device's ANDROID_ID, where the real SDK gives the advertising ID.
     */
    public static String getAdvertiserId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        Log.d(TAG, "shouldTrackNetworkState " + track);
    }

    /**
     * onResume and onPause only log; nothing is forwarded.
     */
    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity.getClass().getSimpleName());
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionDataListeners.add(listener);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        post(() -> {
            if (initialized) {
                interstitialReady = true;
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(notInitialized());
            }
        });
    }

    public static void showInterstitial() {
        if (!interstitialReady) {
            post(() -> interstitialListener.onInterstitialAdShowFailed(
                    new IronSourceError(ERROR_NO_ADS_TO_SHOW, "no interstitial ready")));
            return;
        }
        interstitialReady = false;
        post(() -> {
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            reportImpression("interstitial");
            interstitialListener.onInterstitialAdClosed();
        });
    }

    /**
     * True whenever initialised, with no video loaded, unlike the real SDK.
     */
    public static boolean isRewardedVideoAvailable() {
        return initialized;
    }

    /**
     * Each show plays through in one posted step and always rewards the fixed placement below; the
     * real SDK shows a full-screen ad and rewards as configured.
     */
    public static void showRewardedVideo() {
        if (!initialized) {
            post(() -> rewardedVideoListener.onRewardedVideoAdShowFailed(
                    new IronSourceError(ERROR_NO_ADS_TO_SHOW, "no rewarded video available")));
            return;
        }
        post(() -> {
            rewardedVideoListener.onRewardedVideoAdOpened();
            rewardedVideoListener.onRewardedVideoAdStarted();
            rewardedVideoListener.onRewardedVideoAdEnded();
            rewardedVideoListener.onRewardedVideoAdRewarded(new Placement("DefaultRewardedVideo", "reward", 1));
            reportImpression("rewarded_video");
            rewardedVideoListener.onRewardedVideoAdClosed();
        });
    }

    /**
     * The size is ignored.
     */
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        post(() -> {
            if (banner.destroyed || banner.listener == null) {
                return;
            }
            if (initialized) {
                banner.listener.onBannerAdLoaded();
                reportImpression("banner");
            } else {
                banner.listener.onBannerAdLoadFailed(notInitialized());
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
        banner.removeAllViews();
    }

    private static IronSourceError notInitialized() {
        return new IronSourceError(ERROR_NOT_INITIALIZED, "IronSource is not initialised");
    }

    private static void reportImpression(String adUnit) {
        for (ImpressionDataListener listener : impressionDataListeners) {
            listener.onImpressionSuccess(new ImpressionData(adUnit));
        }
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
