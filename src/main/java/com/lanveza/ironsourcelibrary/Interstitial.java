package com.lanveza.ironsourcelibrary;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.lanveza.ironsourcelibrary.util.Log;

/**
 * Interstitial listener registered with the IronSource SDK. The SDK holds a single listener, so a
 * second instance replaces the first.
 */
public class Interstitial {
    private static final String TAG = "Interstitial";

    public Interstitial() {
        init();
    }

    private void init() {
        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when Interstitial Ad is ready to be shown after load function was called.
             */
            @Override
            public void onInterstitialAdReady() {
                Log.d(TAG, "onInterstitialAdReady");
            }

            /**
             * invoked when there is no Interstitial Ad available after calling load function.
             * @param ironSourceError - reason why Interstitial ad did not Load
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                Log.e(TAG, "onInterstitialAdLoadFailed   " + ironSourceError);
            }

            /**
             * Invoked when the Interstitial Ad Unit is opened
             */
            @Override
            public void onInterstitialAdOpened() {
                Log.d(TAG, "onInterstitialAdOpened");
            }

            /*
             * Invoked when the ad is closed and the user goes back to the application screen.
             */
            @Override
            public void onInterstitialAdClosed() {
                Log.d(TAG, "onInterstitialAdClosed");
                // A shown interstitial is used up, so the next one is requested as soon as this
                // one closes.
                load();
            }

            /**
             * Invoked when the ad was opened successfully.
             */
            @Override
            public void onInterstitialAdShowSucceeded() {
                Log.d(TAG, "onInterstitialAdShowSucceeded");
            }

            /**
             * Invoked when the ad fails to show.
             * @param ironSourceError - reason why Interstitial failed to show
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                Log.e(TAG, "onInterstitialAdShowFailed   " + ironSourceError);
            }

            /**
             * Invoked when end user clicked on the interstitial ad
             */
            @Override
            public void onInterstitialAdClicked() {
                Log.d(TAG, "onInterstitialAdClicked");
            }
        });
    }

    /**
     * Reads SDK state directly; no local ready flag is kept.
     */
    public boolean isReady() {
        return IronSource.isInterstitialReady();
    }

    public void load() {
        // Not posted to the UI thread, unlike show.
        IronSource.loadInterstitial();
    }

    public void show() {
        MainActivity.mContext.runOnUiThread(() -> {
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            } else {
                Log.e(TAG, "interstitial is not ready !");
                load();
            }
        });
    }
}
