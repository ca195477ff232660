/*
 * Stand-in for Google Mobile Ads' entry point (the SDK is not to be had here). Its only adapter
 * is itself; initialisation answers on the main looper with the time it took.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        long start = SystemClock.uptimeMillis();
        new Handler(Looper.getMainLooper()).post(() -> {
            // Exactly one adapter is reported, with a fixed description, where the real SDK lists
            // each mediation adapter it initialises.
            AdapterStatus status = new AdapterStatus("Stand-in SDK, no network",
                    (int) (SystemClock.uptimeMillis() - start));
            listener.onInitializationComplete(new InitializationStatus(
                    Collections.singletonMap(MobileAds.class.getName(), status)));
        });
    }
}
