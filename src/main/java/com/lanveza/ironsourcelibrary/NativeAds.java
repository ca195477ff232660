/*
 * Loads one Google Mobile Ads native ad at a time and shows it in one of six screen slots inside
 * the shared MainActivity.mContainer. A single NativeAdView, inflated once into the adLayout
 * wrapper, is reused for every ad. load replaces the held ad, show fills the view from it and adds
 * the wrapper, close empties the container, and destroy releases the ad. The load callback stores
 * its result through MainActivity.mContext.nativeAd, so this code expects the instance to be the
 * activity's nativeAd. When the user closes an ad, it is removed and released and a new one is
 * requested.
 */
package com.lanveza.ironsourcelibrary;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lanveza.ironsourcelibrary.util.Log;
import com.lanveza.ironsourcelibrary.util.UIUtils;

public class NativeAds {

    private static final String TAG = "NativeAd";
    private static final String AD_MANAGER_AD_UNIT_ID = "/6499/example/native";
    private static final String SIMPLE_TEMPLATE_ID = "10104090";
    /**
     * Wrapper that goes into the container; its layout params decide the slot.
     */
    private FrameLayout adLayout;
    public NativeAdView nativeAdView;
    /**
     * Ad currently held: null until the first load succeeds and again after destroy.
     */
    public NativeAd ad;

    public NativeAds() {
        init();
    }

    /**
     * Must run on the UI thread with MainActivity.mContext set, since it inflates views; the
     * activity's onCreate meets both conditions.
     */
    public void init() {
        adLayout = new FrameLayout(MainActivity.mContext);
        nativeAdView = (NativeAdView) MainActivity.mContext.getLayoutInflater().inflate(R.layout.ad_unified,
                null);
        adLayout.addView(nativeAdView);
    }


    /**
     * True while a loaded ad is held. destroy clears it.
     */
    public boolean isReady() {
        return ad != null;
    }

    public void load() {
        // Loading is posted to the UI thread because the AdLoader is built there.
        MainActivity.mContext.runOnUiThread(this::loadNativeAd);
    }

    public void show(int slotIndex) {
        MainActivity.mContext.runOnUiThread(() -> showNativeAd(slotIndex));
    }

    /**
     * Like BannerAd.close, this clears every child of the shared container, including a banner.
     */
    public void close() {
        MainActivity.mContext.runOnUiThread(() -> MainActivity.mContainer.removeAllViews());
    }

    /**
     * Releases the held ad and sets it to null so isReady turns false; a second call does nothing.
     */
    public void destroy() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    /**
     * The order matters: show indexes values() by slotIndex, so 0 is TOP_LEFT and 5 is
     * BOTTOM_RIGHT.
     */
    public enum NativeSlot {
        TOP_LEFT, TOP, TOP_RIGHT,
        BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT
    }

    private void loadNativeAd() {
        // When AdConfig.TEST is set, the fixed unit constant is used; otherwise AdConfig.NATIVE_ID
        // is used.
        AdLoader.Builder builder = new AdLoader.Builder(MainActivity.mContext, AdConfig.TEST ? AD_MANAGER_AD_UNIT_ID : AdConfig.NATIVE_ID);

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        boolean isDestroyed = false;
                        // Activity.isDestroyed exists only from API 17, so older devices treat the
                        // activity as not destroyed.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            isDestroyed = MainActivity.mContext.isDestroyed();
                        }
                        // An ad that arrives while the activity is going away or being recreated
                        // is released at once, and the held ad stays as it was.
                        if (isDestroyed || MainActivity.mContext.isFinishing() || MainActivity.mContext.isChangingConfigurations()) {
                            nativeAd.destroy();
                            return;
                        }
                        // The previous ad is released before it is replaced, so only one ad holds
                        // resources.
                        if (MainActivity.mContext.nativeAd.ad != null) {
                            MainActivity.mContext.nativeAd.ad.destroy();
                        }
                        MainActivity.mContext.nativeAd.ad = nativeAd;
                        Log.d(TAG, "onAdLoaded        - adapter class name: " + ad.getResponseInfo().getMediationAdapterClassName());
                    }
                });


        // Video assets start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d(TAG, "onAdClosed");
                // After the user closes the ad, the container is cleared, the ad is released so
                // isReady reports false, and a fresh load starts.
                close();
                destroy();
                load();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed load only logs, so ad keeps its earlier value, which may be null.
                Log.e(TAG, "onAdFailedToLoad , code:" + loadAdError.getCode() + " , error:" + loadAdError.getMessage());
                Log.e(TAG, loadAdError.toString());

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "onAdLoaded");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.d(TAG, "onAdImpression");
            }
        }).build().loadAd(new AdManagerAdRequest.Builder().build());
    }

    /**
     * Requires a loaded ad. ad is read below without a null check, so calling this while isReady
     * is false throws NullPointerException inside the UI task.
     */
    public void showNativeAd(final int slotIndex) {

        MainActivity.mContext.runOnUiThread(() -> {

            // In landscape the width comes from UIUtils.getBannerWidthInPx, so the left and right
            // rules below can move the view to an edge. In portrait it spans the parent, and those
            // slots center it instead.
            RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(UIUtils.isLandscape(MainActivity.mContext) ? UIUtils.getBannerWidthInPx(MainActivity.mContext) : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // slotIndex maps by ordinal. For example, 2 gives TOP_RIGHT: aligned right and top in
            // landscape, centered at the top in portrait. A value outside 0 to 5 throws
            // ArrayIndexOutOfBoundsException on the UI thread.
            switch (NativeSlot.values()[slotIndex]) {
                case TOP_LEFT:
                    adLayoutParams.addRule(UIUtils.isLandscape(MainActivity.mContext) ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.CENTER_HORIZONTAL);
                    adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case TOP:
                    adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case TOP_RIGHT:
                    adLayoutParams.addRule(UIUtils.isLandscape(MainActivity.mContext) ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
                    adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case BOTTOM_LEFT:
                    adLayoutParams.addRule(UIUtils.isLandscape(MainActivity.mContext) ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.CENTER_HORIZONTAL);
                    adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case BOTTOM:
                    adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case BOTTOM_RIGHT:
                    adLayoutParams.addRule(UIUtils.isLandscape(MainActivity.mContext) ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
                    adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
            }
            // The wrapper of the activity's nativeAd is positioned, which is this wrapper when
            // this instance is that nativeAd.
            MainActivity.mContext.nativeAd.adLayout.setLayoutParams(adLayoutParams);


            // Each asset view is registered with the NativeAdView so the SDK can attribute clicks
            // and impressions to it.
            nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));


            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
            nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
            nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
            nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
            nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

            ((TextView) nativeAdView.getHeadlineView()).setText(ad.getHeadline());
            nativeAdView.getMediaView().setMediaContent(ad.getMediaContent());
            // A missing optional asset is hidden with INVISIBLE, which keeps its space so the
            // layout does not shift.
            if (ad.getBody() == null) {
                nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getBodyView()).setText(ad.getBody());
            }

            if (ad.getCallToAction() == null) {
                nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) nativeAdView.getCallToActionView()).setText(ad.getCallToAction());
            }

            if (ad.getIcon() == null) {
                // Only the icon uses GONE, so its space collapses when the ad has no icon.
                nativeAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(
                        ad.getIcon().getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }

            if (ad.getPrice() == null) {
                nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getPriceView()).setText(ad.getPrice());
            }

            if (ad.getStore() == null) {
                nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getStoreView()).setText(ad.getStore());
            }

            if (ad.getStarRating() == null) {
                nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) nativeAdView.getStarRatingView())
                        .setRating(ad.getStarRating().floatValue());
                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (ad.getAdvertiser() == null) {
                nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) nativeAdView.getAdvertiserView()).setText(ad.getAdvertiser());
                nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // The ad is bound only after every asset view is filled, handing it to the view for
            // tracking.
            nativeAdView.setNativeAd(ad);

            MainActivity.mContext.bannerAd.close();
            MainActivity.mContainer.addView(adLayout);

        });
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the held ad if this object is garbage-collected while still holding one.
        destroy();
        super.finalize();
    }
}
