/*
 * Shows a short Android toast only when AdConfig.DEBUG is true, so these messages stay out of
 * other builds.
 */
package com.lanveza.ironsourcelibrary.util;

import android.content.Context;

import com.lanveza.ironsourcelibrary.AdConfig;

public class Toast {
    /**
     * 只在debug模式下显示Toast
     */
    public static void makeText(Context context,
                               String msg) {
        if (AdConfig.DEBUG) {
            android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

}
