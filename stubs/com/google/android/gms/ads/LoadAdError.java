/*
 * Stand-in for Google Mobile Ads' load error (the SDK is not to be had here).
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
