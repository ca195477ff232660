/*
 * Robolectric tests of MainActivity and the static entry points the Unity game calls: readiness
 * flags, the interstitial, rewarded video, banner placement, native ad slots and Firebase events.
 * Each test builds a MainActivity through start() and idles the main looper so that posted loads
 * and callbacks land before the statics are called. Results are read from log lines counted per
 * tag, and from the views that MainActivity places in its static mContainer. Exact counts of 1
 * check that a step happened once and was not repeated by later idling.
 */
package com.lanveza.ironsourcelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity and the statics the game calls. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Test
    public void mainActivityLaysAdsOverUnityAndStartsIronSource() {
        // A fixed ANDROID_ID lets the test find the user id handed to IronSource in the log.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The content view's first child is the activity's root layout, and the ad container must
        // be that layout's first child.
        assertSame(MainActivity.mContainer, ((ViewGroup) content.getChildAt(0)).getChildAt(0));
        assertEquals(1, count("SupersonicConfig", "clientSideCallbacks=true"));
        assertEquals(1, count("IronSource", "setUserId device-1"));
        assertEquals(1, count("IronSource", "init with app key sample-app-key"));
        assertEquals(1, count("IntegrationHelper", "validateIntegration"));
        assertEquals(1, count("IronSource", "shouldTrackNetworkState true"));
        assertTrue(count("IronSourceSdk", "ImpressionData{adUnit=banner}") > 0);
        assertEquals(1, MainActivity.isInterReady());
        assertEquals(1, MainActivity.isBigNativeAdReady());
        // The first onResume came from setup, so pause and resume add one onPause and a second
        // onResume.
        controller.pause().resume();
        assertEquals(1, count("IronSource", "onPause MainActivity"));
        assertEquals(2, count("IronSource", "onResume MainActivity"));
    }

    @Test
    public void interstitialShowsWhenReadyAndLoadsAgainOnceClosed() {
        start();
        // Showing uses up the ready interstitial, so readiness reads 0 until idling runs the close
        // callback and its reload.
        MainActivity.showInterstitialAd();
        assertEquals(0, MainActivity.isInterReady());
        idle();
        assertEquals(1, count("IronSourceSdk", "[Interstitial] - onInterstitialAdClosed"));
        assertEquals(1, MainActivity.isInterReady());
    }

    @Test
    public void interstitialNotReadyIsLoggedAndLoaded() {
        start();
        // The second call comes before the first ad has even opened, so it finds nothing ready and
        // is logged once; after idling, the three readies are the start-up load plus the loads
        // asked for by the not-ready call and by the close.
        MainActivity.showInterstitialAd();
        MainActivity.showInterstitialAd();
        assertEquals(1, count("IronSourceSdk", "interstitial is not ready !"));
        idle();
        assertEquals(1, count("IronSourceSdk", "onInterstitialAdOpened"));
        assertEquals(3, count("IronSourceSdk", "onInterstitialAdReady"));
    }

    @Test
    public void rewardedVideoSendsWatchVideoSuccessOnceWhenClosed() {
        start();
        assertEquals(1, MainActivity.isVideoReady());
        // The reward reaches Unity exactly once, with an empty argument, and only after idling
        // runs the close.
        MainActivity.loadVideo();
        MainActivity.playVideo();
        idle();
        assertEquals(1, count("Unity", "UnitySendMessage IronSourceSdk.WatchVideoSuccess(\"\")"));
    }

    @Test
    public void playVideoWithNoVideoSaysSo() {
        // With no app key the video never becomes ready, so playVideo only shows a toast and Unity
        // gets no message.
        AdConfig.APP_KEY = null;
        start();
        MainActivity.playVideo();
        idle();
        assertEquals("video is not ready!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("Unity", "UnitySendMessage"));
    }

    @Test
    public void bannerGoesTopForZeroAndBottomOtherwiseAndCloses() {
        MainActivity activity = start();
        MainActivity.loadBanner();
        idle();
        // Slot 0 puts the banner at the top, full width and 50 dp tall, for example 50 px at
        // density 1 or 100 px at density 2.
        MainActivity.showBanner(0);
        View banner = MainActivity.mContainer.getChildAt(0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), lp.height);
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        // Showing again at 2 moves the same view to the bottom and clears its top rule; the
        // container still holds one child, so nothing is added twice.
        MainActivity.showBanner(2);
        lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(0, lp.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(1, MainActivity.mContainer.getChildCount());
        MainActivity.closeBanner();
        assertEquals(0, MainActivity.mContainer.getChildCount());
    }

    @Test
    public void dismissedBannerScreenLoadsANewBanner() {
        start();
        MainActivity.showBanner(1);
        ViewGroup parent = (ViewGroup) MainActivity.mContainer.getChildAt(0);
        View banner = parent.getChildAt(0);
        // The click drives the dismissed-screen path, after which the parent must hold a new
        // banner view in place of the old one, and BannerAd logs a second load.
        banner.performClick();
        idle();
        assertEquals(1, parent.getChildCount());
        assertNotSame(banner, parent.getChildAt(0));
        assertEquals(2, count("BannerAd", "onBannerAdLoaded"));
    }

    @Test
    public void nativeAdFillsItsViewsClosesTheBannerAndReloadsWhenClosed() {
        start();
        // The native ad ends up as the container's only child, so showing it closes the banner
        // that slot 0 put up.
        MainActivity.showBanner(0);
        assertEquals(1, MainActivity.isBigNativeAdReady());
        NativeAd first = MainActivity.mContext.nativeAd.ad;
        MainActivity.showBigNativeAd(1);
        NativeAdView view = MainActivity.mContext.nativeAd.nativeAdView;
        assertEquals(1, MainActivity.mContainer.getChildCount());
        assertSame(view.getParent(), MainActivity.mContainer.getChildAt(0));
        // AdLoader builds the headline from the unit id and gives no icon, price or stars, so the
        // icon is GONE while price and stars stay INVISIBLE.
        assertEquals("Ad of sample/native", text(view, R.id.ad_headline));
        assertEquals("Open", text(view, R.id.ad_call_to_action));
        assertEquals(View.GONE, view.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.ad_price).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.ad_stars).getVisibility());
        assertEquals(1, count("IronSourceSdk", "[NativeAd] - onAdImpression"));

        // The call-to-action click closes the ad: its view leaves the container, the old ad is
        // destroyed, readiness falls to 0, and idling brings a new ad instance.
        view.findViewById(R.id.ad_call_to_action).performClick();
        assertEquals(0, MainActivity.mContainer.getChildCount());
        assertEquals(1, count("NativeAd", "destroyed"));
        assertEquals(0, MainActivity.isBigNativeAdReady());
        idle();
        assertNotSame(first, MainActivity.mContext.nativeAd.ad);
        MainActivity.showBigNativeAd(1);
        MainActivity.closeBigNativeAd();
        assertEquals(0, MainActivity.mContainer.getChildCount());
    }

    @Test
    public void nativeAdWithEveryAssetShowsThemAll() {
        start();
        // The arguments are, in order, headline, body, call to action, icon, price, store, stars,
        // advertiser, media content and listener, the same order AdLoader uses.
        MainActivity.mContext.nativeAd.ad = new NativeAd("Headline", "Body", "Install",
                new NativeAd.Image(new ColorDrawable(Color.RED)), "1.99", "Store", 4.5, "Maker",
                null, new AdListener() {
        });
        MainActivity.showBigNativeAd(0);
        NativeAdView view = MainActivity.mContext.nativeAd.nativeAdView;
        assertEquals("Body", text(view, R.id.ad_body));
        assertEquals("1.99", text(view, R.id.ad_price));
        assertEquals("Store", text(view, R.id.ad_store));
        assertEquals("Maker", text(view, R.id.ad_advertiser));
        assertEquals(4.5f, ((RatingBar) view.findViewById(R.id.ad_stars)).getRating(), 0f);
        for (int id : new int[]{R.id.ad_body, R.id.ad_price, R.id.ad_store, R.id.ad_advertiser,
                R.id.ad_stars, R.id.ad_app_icon, R.id.ad_call_to_action}) {
            assertEquals(View.VISIBLE, view.findViewById(id).getVisibility());
        }
    }

    @Test
    public void nativeSlotsInPortraitSpanTheScreenAtTopOrBottom() {
        // In portrait every slot spans the width; MATCH_PARENT is -1, which assertSlots passes
        // through unconverted, and every column is centred.
        assertSlots(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.CENTER_HORIZONTAL);
    }

    @Test
    @Config(qualifiers = "land")
    public void nativeSlotsInLandscapeTakeTheirCornerAtBannerWidth() {
        // In landscape a slot is 320 dp wide, the banner width, and the columns are left, centre
        // and right.
        assertSlots(320, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    @Test
    public void nativeAdArrivingWhileTheActivityFinishesIsDestroyed() {
        // The activity is finishing when the new native ad arrives, so that ad is destroyed and
        // the one already held stays.
        start().finish();
        NativeAd kept = MainActivity.mContext.nativeAd.ad;
        MainActivity.loadBigNativeAd(0, 0);
        idle();
        assertSame(kept, MainActivity.mContext.nativeAd.ad);
        assertEquals(1, count("NativeAd", "destroyed: Ad of sample/native"));
    }

    @Test
    public void analyticsReachFirebase() {
        start();
        MainActivity.mContext.logEvent("level_start");
        MainActivity.mContext.logEvent("level_end", "world", 3);
        MainActivity.mContext.setUserProperty("player", "casual");
        assertEquals(1, count("FirebaseAnalytics", "logEvent level_start"));
        assertEquals(1, count("FirebaseAnalytics", "logEvent level_end"));
        assertEquals(1, count("FirebaseAnalytics", "param1=world"));
        assertEquals(1, count("FirebaseAnalytics", "param2=3"));
        assertEquals(1, count("FirebaseAnalytics", "setUserProperty player=casual"));
    }

    /** Slots 0..5 in the activity's orientation: width, then the rule for left, middle, right. */
    private static void assertSlots(int widthDp, int... horizontal) {
        // Builds its own activity, so the orientation comes from the test's Config qualifiers.
        MainActivity activity = start();
        // Negative widths such as MATCH_PARENT are layout flags and pass through unconverted; a dp
        // width goes through density, so 320 dp at density 1.5 is 480 px.
        int width = widthDp < 0 ? widthDp : Math.round(widthDp * activity.getResources().getDisplayMetrics().density);
        for (int slot = 0; slot < 6; slot++) {
            MainActivity.showBigNativeAd(slot);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) MainActivity.mContainer.getChildAt(0).getLayoutParams();
            assertEquals(width, lp.width);
            int[] rules = lp.getRules();
            // slot % 3 picks the column rule, so slot 4 gives 1, the middle; slots below 3 sit at
            // the top.
            assertEquals(RelativeLayout.TRUE, rules[horizontal[slot % 3]]);
            assertEquals(RelativeLayout.TRUE, rules[slot < 3 ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM]);
            // The opposite vertical rule must read 0, so a slot that moves never keeps both top
            // and bottom.
            assertEquals(0, rules[slot < 3 ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP]);
        }
    }

    /**
     * Builds and resumes a MainActivity, then idles so that the start-up loads complete before any
     * static is called.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs the tasks due now without advancing the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts matching lines rather than testing for any, so an expected 1 fails on a repeat as
     * well as on an absence.
     */
    private static long count(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }
}
