/*
 * Stand-in for Google Mobile Ads' native ad (the SDK is not to be had here): it keeps its assets,
 * any of which may be missing, and the ad listener that hears its impression and clicks.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final String price;
    private final String store;
    private final Double starRating;
    private final String advertiser;
    private final MediaContent mediaContent;
    final AdListener adListener;

    public NativeAd(String headline, String body, String callToAction, Image icon, String price,
                    String store, Double starRating, String advertiser, MediaContent mediaContent,
                    AdListener adListener) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.price = price;
        this.store = store;
        this.starRating = starRating;
        this.advertiser = advertiser;
        this.mediaContent = mediaContent;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(NativeAd.class.getName());
    }

    /**
     * Only logs here, while the SDK's destroy releases the ad's resources.
     */
    public void destroy() {
        Log.d("NativeAd", "destroyed: " + headline);
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
