/*
 * Stand-in for IronSource's banner view (the SDK is not to be had here). A click is a
 * click-through that returns at once: clicked, screen presented, screen dismissed.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    BannerListener listener;
    boolean destroyed;

    /**
     * No ad content is ever added; the banner stays an empty frame.
     */
    IronSourceBannerLayout(Activity activity) {
        super(activity);
        setOnClickListener(v -> {
            if (destroyed || listener == null) {
                return;
            }
            listener.onBannerAdClicked();
            listener.onBannerAdScreenPresented();
            listener.onBannerAdScreenDismissed();
        });
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
