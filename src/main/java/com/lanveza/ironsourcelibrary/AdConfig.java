/*
 * Process-wide ad settings, filled from manifest meta-data by AdApplication.getMetaData when the
 * app starts.
 */
package com.lanveza.ironsourcelibrary;

public class AdConfig {

    public static String APP_KEY = null;
    public static String PACKAGE_NAME = null;
    public static String BLUEPR = null;
    public static String SPLASH_ID = null;
    public static String NATIVE_ID = null;
    public static boolean DEBUG = false;
    public static boolean TEST = false;

}
