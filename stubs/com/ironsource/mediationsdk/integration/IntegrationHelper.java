/*
 * Stand-in for IronSource's integration check (the SDK is not to be had here): it has no adapters
 * to check, and logs that.
 */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public final class IntegrationHelper {
    private IntegrationHelper() {
    }

    public static void validateIntegration(Activity activity) {
        Log.d("IntegrationHelper", "validateIntegration: stand-in SDK, no adapters to validate");
    }
}
