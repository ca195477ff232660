/*
 * Stand-in for Google Mobile Ads' error (the SDK is not to be had here).
 */
package com.google.android.gms.ads;

public class AdError {
    public static final String DOMAIN = "com.google.android.gms.ads";

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + ", Domain: " + DOMAIN + " }";
    }
}
