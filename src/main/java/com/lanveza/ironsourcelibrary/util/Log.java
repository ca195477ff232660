package com.lanveza.ironsourcelibrary.util;

public class Log {

    /**
     * All output shares one tag, for example "[Splash] - toMainActivity".
     */
    private static final String TAG = "IronSourceSdk";

    /**
     * Log debug message
     *
     * @param message Log message
     */
    public static void d(String function, String message) {
        android.util.Log.d(TAG, "[" + function + "] - " + message);
    }

    /**
     * Log app error
     *
     * @param message Error message
     */
    public static void e(String function, String message) {
        android.util.Log.e(TAG, "[" + function + "] - " + message);
    }

}
