/*
 * Display helpers that read the context's resources: dp become pixels by the display density,
 * rounded to the nearest pixel, and the fixed 320 dp banner width goes through the same
 * conversion.
 */
package com.lanveza.ironsourcelibrary.util;

import android.content.Context;
import android.content.res.Configuration;

public class UIUtils {
    /**
     * Width of a BANNER-size ad, in dp.
     */
    private static final int BANNER_WIDTH_DP = 320;

    /**
     * Turns dp into pixels with the display's density.
     */
    public static int dp2px(Context context, float dp) {
        // Math.round picks the nearest pixel, so 50 dp at density 1.5 is 75 px, and 320 dp at
        // density 2.625 is 840 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getBannerWidthInPx(Context context) {
        return dp2px(context, BANNER_WIDTH_DP);
    }
}
