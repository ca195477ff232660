/*
 * A walk-through rather than a check: it launches the splash from a launcher intent, waits 6 s of
 * looper time for the handover, builds MainActivity from the intent the splash started, then calls
 * each static the game uses and prints what comes back. Nothing is asserted; a missing next intent
 * would end the run with a NullPointerException at the first print.
 */
package com.lanveza.ironsourcelibrary;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as Android does (AdApplication from the manifest, SplashActivity from the
 * launcher), then plays the Unity game's part: each of MainActivity's statics once. The README's
 * start command runs it; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash's 3 s, then the app-open ad's 3 s on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash started: " + next.getComponent().getClassName());
        // Builds MainActivity from the splash's own intent, as the splash asked for it.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        // Idling lets the start-up loads land before the readiness values are printed.
        idle();

        System.out.println("getPredefinedPackageName: " + MainActivity.getPredefinedPackageName());
        System.out.println("getPredefinedBluepr: " + MainActivity.getPredefinedBluepr());
        System.out.println("isInterReady: " + MainActivity.isInterReady());
        MainActivity.showInterstitialAd();
        // Idling runs the interstitial's close, and the reload that follows it.
        idle();
        System.out.println("isVideoReady: " + MainActivity.isVideoReady());
        MainActivity.playVideo();
        idle();
        MainActivity.loadBanner();
        idle();
        // Showing and then closing the banner should print 1 and then 0 container children.
        MainActivity.showBanner(1);
        System.out.println("showBanner(1): container holds " + MainActivity.mContainer.getChildCount() + " view");
        MainActivity.closeBanner();
        System.out.println("closeBanner: container holds " + MainActivity.mContainer.getChildCount() + " views");
        // The native ad arrives on the main looper, so idling is needed before readiness reads 1.
        MainActivity.loadBigNativeAd(0, 0);
        idle();
        System.out.println("isBigNativeAdReady: " + MainActivity.isBigNativeAdReady());
        MainActivity.showBigNativeAd(4);
        System.out.println("showBigNativeAd(4): container holds " + MainActivity.mContainer.getChildCount() + " view");
        MainActivity.closeBigNativeAd();
        System.out.println("closeBigNativeAd: container holds " + MainActivity.mContainer.getChildCount() + " views");
        MainActivity.mContext.logEvent("level_start");
        MainActivity.mContext.logEvent("level_end", "level", 3);
        MainActivity.mContext.setUserProperty("player_type", "casual");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
