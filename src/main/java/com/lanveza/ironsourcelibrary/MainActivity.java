/*
 * Unity activity that starts IronSource, Google native ads and Firebase Analytics, and offers
 * static entry points for interstitial, rewarded video, banner and native ads. onCreate stores the
 * instance in the static mContext and builds the full-screen mContainer over the Unity player. The
 * ad classes read both statics, so these must be set before any ad object is made. Most static
 * methods forward to the matching ad object through mContext, and readiness checks return 1 or 0
 * instead of a boolean. Pause and resume are passed on to IronSource.
 */
package com.lanveza.ironsourcelibrary;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.lanveza.ironsourcelibrary.util.Log;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    private static final String TAG = "MainActivity";
    /**
     * Set in onCreate. The static helpers dereference it, so calling them before onCreate throws
     * NullPointerException.
     */
    public static MainActivity mContext = null;
    /**
     * Shared overlay for banner and native ad views; clearing it removes whatever either class
     * placed there.
     */
    public static RelativeLayout mContainer = null;

    private FirebaseAnalytics firebaseAnalytics;
    private Interstitial interstitial;
    private RewardVideo rewardVideo;
    public NativeAds nativeAd;
    public BannerAd bannerAd;


    private boolean debug = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init, because the ad constructors use mContext to post UI work and
        // inflate views.
        mContext = this;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        if (AdConfig.DEBUG) {
            IntegrationHelper.validateIntegration(this);
        }
        init();
    }

    private void init() {
        mContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.setLayoutParams(lp);
        // Added on top of the Unity view so that ad views draw over the game.
        this.mUnityPlayer.addView(mContainer);
        IronSource.addImpressionDataListener(impressionData -> {
            if (impressionData != null) {
                Log.d(TAG, impressionData.toString());
            }
        });
        String userId = IronSource.getAdvertiserId(this);
        initIronSource(AdConfig.APP_KEY, userId);
        // Lets IronSource follow network state changes for this activity.
        IronSource.shouldTrackNetworkState(this, true);
    }

    private void initIronSource(String appKey, String userId) {
        rewardVideo = new RewardVideo();
        // Interstitial sets its IronSource listener in its constructor, so creating it before
        // IronSource.init has that listener in place when the SDK starts.
        interstitial = new Interstitial();
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        IronSource.setUserId(userId);
        IronSource.init(this, appKey);
        // Created after IronSource.init; its load runs as a later UI-thread task.
        bannerAd = new BannerAd();
        nativeAd = new NativeAds();
        interstitial.load();
        // The native ad uses Google Mobile Ads, not IronSource. Its request is posted to the UI
        // thread, and nativeAd.ad is filled when the ad arrives.
        nativeAd.load();
    }

    public static int isVideoReady() {
        return 1;
    }

    public static void playVideo() {
        mContext.rewardVideo.show();
    }

    public static void loadVideo() {

    }

    public static int isInterReady() {
        // Converts the interstitial readiness flag to 1 or 0 for int-returning callers.
        return mContext.interstitial.isReady() ? 1 : 0;
    }

    public static void loadInterstitialAd() {
        mContext.interstitial.load();
    }

    public static void showInterstitialAd() {
        mContext.interstitial.show();
    }

    public static void loadBanner() {
        mContext.bannerAd.load();
    }

    public static void showBanner(int pos) {
        mContext.bannerAd.show(pos);
    }

    public static void closeBanner() {
        mContext.bannerAd.close();
    }

    public static int isBigNativeAdReady() {
        return mContext.nativeAd.isReady() ? 1 : 0;
    }


    public static void loadBigNativeAd(int isSimpleAd, int adSlotIndex) {
        mContext.nativeAd.load();
    }

    public static void showBigNativeAd(int slotIndex) {
        mContext.nativeAd.show(slotIndex);
    }

    public static void closeBigNativeAd() {
        mContext.nativeAd.close();
    }

    public void logEvent(String eventName) {
        firebaseAnalytics.logEvent(eventName, null);
    }

    /**
     * The two values travel in the event bundle under the fixed keys param1 and param2.
     */
    public void logEvent(String eventName, String param1, int param2) {
        Bundle bundle = new Bundle();
        bundle.putString("param1", param1);
        bundle.putInt("param2", param2);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    public void setUserProperty(String userProperty, String value) {
        firebaseAnalytics.setUserProperty(userProperty, value);
    }

    public static String getPredefinedPackageName() {
        return AdConfig.PACKAGE_NAME;
    }

    public static String getPredefinedBluepr() {
        return AdConfig.BLUEPR;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IronSource receives resume and pause so its ad state follows the activity lifecycle.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

}
