/*
 * Robolectric tests of app start-up: the application reading its manifest meta-data, the splash
 * countdown, and the app-open ad's load, show, dismiss and expiry, plus the debug toasts. Each
 * test drives time with idleFor, which advances the main looper so that posted loads, callbacks
 * and delayed starts run. Outcomes are read from Robolectric shadows: the latest dialog, toasts,
 * started intents and log lines under the IronSourceSdk tag. Several tests write the statics of
 * AdConfig and AdApplication directly, such as the TEST and DEBUG flags and the list of app-open
 * managers.
 */
package com.lanveza.ironsourcelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.lanveza.ironsourcelibrary.util.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The application, the splash and its app-open ad. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The Robolectric application is the class the manifest names, and the cast fails if that
     * class is not AdApplication.
     */
    private final AdApplication app = (AdApplication) RuntimeEnvironment.getApplication();

    @Test
    public void appStartCopiesTheManifestSettingsAndSetsUpAds() {
        assertEquals("sample-app-key", AdConfig.APP_KEY);
        assertEquals("com.lanveza.sample", MainActivity.getPredefinedPackageName());
        assertEquals("sample-bluepr", MainActivity.getPredefinedBluepr());
        assertTrue(AdConfig.DEBUG);
        assertFalse(AdConfig.TEST);
        assertEquals(1, AdApplication.appOpenAdManagers.size());
        // Removing the application drops the observer count by one only if start-up registered it
        // on the process lifecycle, so this checks that registration without calling any lifecycle
        // event.
        LifecycleRegistry lifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        int observers = lifecycle.getObserverCount();
        lifecycle.removeObserver(app);
        assertEquals(observers - 1, lifecycle.getObserverCount());
        // idleFor(0) runs only what is already posted, here the MobileAds initialisation callback,
        // which logs the adapter name keyed in its status map.
        idleFor(0);
        assertTrue(logged("[Application] - Adapter name: com.google.android.gms.ads.MobileAds"));
    }

    @Test
    public void missingMetaDataLeavesNullOrFalse() {
        // Clearing the live meta-data bundle and reading it again checks that absent keys give
        // null strings and false flags instead of throwing.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.clear();
        app.getMetaData();
        assertNull(AdConfig.APP_KEY);
        assertNull(AdConfig.SPLASH_ID);
        assertFalse(AdConfig.DEBUG);
    }

    @Test
    public void splashShowsTheAdThenOpensMainActivityThreeSecondsLater() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.splash_activity_image));
        assertSame(splash, AdApplication.currentActivity);
        // After the 3 s countdown the loaded app-open ad is on screen; AppOpenAd here shows it as
        // a dialog over the splash.
        idleFor(3);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Resuming another activity while the ad is up must not move AdApplication.currentActivity
        // off the splash.
        Robolectric.buildActivity(Activity.class).setup();
        assertSame(splash, AdApplication.currentActivity);
        // getNextStartedActivity removes the intent it returns, so null here means nothing has
        // started yet at 3 s.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // MainActivity starts 3 s later, at 6 s in all, even though the ad dialog is still open.
        idleFor(3);
        assertMainActivityStarted(splash);
        assertTrue(splash.isFinishing());
        // Dismissing the ad after that start must not start MainActivity a second time.
        ShadowDialog.getLatestDialog().dismiss();
        idleFor(0);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aSplashLeftBeforeItsCountdownEndsNeitherShowsTheAdNorOpensMainActivity() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Leaving the splash within its 3 s must cancel the delayed work, so neither the ad dialog
        // nor a start happens.
        controller.pause().stop().destroy();
        idleFor(3);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void dismissingTheAdOpensMainActivityOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(3);
        // A dismissal inside the 3 s opens MainActivity at once, and the later timer must not open
        // it again.
        ShadowDialog.getLatestDialog().dismiss();
        idleFor(0);
        assertMainActivityStarted(splash);
        idleFor(3);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anAdThatFailsToShowOpensMainActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The load completes first; finishing the splash then makes AppOpenAd.show report a
        // failure to show, and that path must still open MainActivity.
        idleFor(0);
        splash.finish();
        AdApplication.showSplashAd(splash);
        assertTrue(logged("onAdFailedToShowFullScreenContent"));
        assertMainActivityStarted(splash);
    }

    @Test
    public void withNoAdTheSplashOpensMainActivityAtOnceButTestUsesGooglesUnit() {
        // A manager built with a null unit fails to load, because a null or blank unit fails, so
        // the splash has no ad to show and moves on.
        AdApplication.appOpenAdManagers.set(0, app.new AppOpenAdManager(null, 0));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(3);
        assertTrue(logged("[SplashManager] - onAdFailedToLoad"));
        assertNull(ShadowDialog.getLatestDialog());
        assertMainActivityStarted(splash);

        // With AdConfig.TEST on, reloading the same manager succeeds and its ad shows, so test
        // mode loads some unit other than the null one.
        AdConfig.TEST = true;
        AdApplication.loadSplashAds(app);
        idleFor(0);
        AdApplication.showSplashAd(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void debugToastsShowOnlyWithDebug() {
        // With DEBUG on, the load callback shows a toast naming itself; with DEBUG off,
        // Toast.makeText shows nothing, so the count stays at that one toast.
        AdApplication.loadSplashAds(app);
        idleFor(0);
        assertEquals("onAdLoaded", ShadowToast.getTextOfLatestToast());
        AdConfig.DEBUG = false;
        Toast.makeText(app, "hidden");
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void showAdIfAvailableShowsALoadedAdOrCallsTheListenerAtOnceAndLoads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger completed = new AtomicInteger();
        // With nothing loaded, the listener runs at once and no dialog opens; the call also starts
        // a load, which idleFor(0) completes.
        app.showAdIfAvailable(activity, completed::incrementAndGet);
        assertEquals(1, completed.get());
        assertNull(ShadowDialog.getLatestDialog());
        idleFor(0);
        // With an ad loaded, the listener waits for the dialog to be dismissed, so the count stays
        // at 1 until then.
        app.showAdIfAvailable(activity, completed::incrementAndGet);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(1, completed.get());
        ad.dismiss();
        idleFor(0);
        assertEquals(2, completed.get());
    }

    @Test
    public void anAdLoadedFourHoursAgoHasExpired() throws Exception {
        AdApplication.loadSplashAds(app);
        idleFor(0);
        AdApplication.AppOpenAdManager manager = AdApplication.appOpenAdManagers.get(0);
        // Reflection moves loadTime back 4 h, which is 4 × 3,600,000 = 14,400,000 ms, so the
        // stored ad counts as expired and is treated as no ad: the listener runs at once and no
        // dialog shows.
        Field loadTime = AdApplication.AppOpenAdManager.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        loadTime.setLong(manager, loadTime.getLong(manager) - 4 * 3600_000L);
        AtomicInteger completed = new AtomicInteger();
        app.showAdIfAvailable(Robolectric.buildActivity(Activity.class).setup().get(), completed::incrementAndGet);
        assertEquals(1, completed.get());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Pops the next started intent and checks that it names MainActivity; with no start pending,
     * the call returns null and this throws.
     */
    private static void assertMainActivityStarted(SplashActivity splash) {
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Advances the main looper's clock by the given seconds, running every task due by then; 0
     * runs only tasks already due.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * True if any IronSourceSdk log message so far contains the text.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("IronSourceSdk").stream().anyMatch(item -> item.msg.contains(text));
    }
}
