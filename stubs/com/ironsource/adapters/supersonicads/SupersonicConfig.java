/*
 * Stand-in for IronSource's adapter settings (the SDK is not to be had here).
 */
package com.ironsource.adapters.supersonicads;

import android.util.Log;

public final class SupersonicConfig {
    private static final SupersonicConfig configObj = new SupersonicConfig();

    private SupersonicConfig() {
    }

    public static SupersonicConfig getConfigObj() {
        return configObj;
    }

    /**
     * Only logs; the setting has no effect here.
     */
    public void setClientSideCallbacks(boolean clientSideCallbacks) {
        Log.d("SupersonicConfig", "clientSideCallbacks=" + clientSideCallbacks);
    }
}
