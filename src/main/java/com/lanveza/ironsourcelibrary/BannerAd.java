/*
 * Builds the IronSource banner and places it on screen. load, which the constructor calls, runs on
 * the UI thread. It creates a banner layout, makes it the only child of a reusable FrameLayout
 * wrapper, attaches a listener and asks IronSource to fill it. show later puts that wrapper into
 * the shared MainActivity.mContainer at the top or bottom, and close empties the container. All
 * view work goes through MainActivity.mContext.runOnUiThread, so MainActivity.mContext must be set
 * before any method here runs.
 */
package com.lanveza.ironsourcelibrary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.lanveza.ironsourcelibrary.util.UIUtils;

public class BannerAd {
    private static final String TAG = "BannerAd";
    /**
     * Current banner view from IronSource.createBanner; each load replaces it with a new one.
     */
    private IronSourceBannerLayout mIronSourceBannerLayout;
    /**
     * Wrapper that outlives single banners: show inserts this wrapper rather than the banner, so a
     * reload can swap the banner inside it without touching the container.
     */
    FrameLayout mBannerParentLayout;

    public BannerAd() {
        load();
    }

    public void load() {
        MainActivity.mContext.runOnUiThread(() -> {

            ISBannerSize size = ISBannerSize.BANNER;

            if (mIronSourceBannerLayout != null) {
                destroyAndDetachBanner();
            }

            // The banner is created against the activity stored in MainActivity.mContext with the
            // standard BANNER size chosen above.
            mIronSourceBannerLayout = IronSource.createBanner(MainActivity.mContext, size);

            FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (mBannerParentLayout == null) {
                mBannerParentLayout = new FrameLayout(MainActivity.mContext);
            }
            // Clears any earlier banner from the wrapper, so the new one is its only child at
            // index 0.
            mBannerParentLayout.removeAllViews();
            mBannerParentLayout.addView(mIronSourceBannerLayout, 0, adLayoutParams);

            if (mIronSourceBannerLayout != null) {
                // set the banner listener
                mIronSourceBannerLayout.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                        android.util.Log.d(TAG, "onBannerAdLoaded");
                        // The wrapper is made visible only once the SDK reports a filled banner.
                        mBannerParentLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onBannerAdLoadFailed(IronSourceError error) {
                        android.util.Log.e(TAG, "onBannerAdLoadFailed " + error);
                    }

                    @Override
                    public void onBannerAdClicked() {
                        android.util.Log.d(TAG, "onBannerAdClicked");
                    }

                    @Override
                    public void onBannerAdScreenPresented() {
                        android.util.Log.d(TAG, "onBannerAdScreenPresented");
                    }

                    @Override
                    public void onBannerAdScreenDismissed() {
                        android.util.Log.d(TAG, "onBannerAdScreenDismissed");
                        // After a full-screen view opened from the banner closes, a fresh banner
                        // is requested; it replaces the layout inside the same wrapper.
                        load();
                    }

                    @Override
                    public void onBannerAdLeftApplication() {
                        android.util.Log.d(TAG, "onBannerAdLeftApplication");
                    }
                });

                IronSource.loadBanner(mIronSourceBannerLayout);
            } else {
                android.util.Log.e(TAG, "IronSource.createBanner returned null");
            }
        });
    }

    public void show(int position) {
        MainActivity.mContext.runOnUiThread(() -> {
            // Emptying the shared container first detaches the wrapper if it is already shown, so
            // the addView below does not hit a view that still has a parent. It also removes any
            // native ad placed there.
            MainActivity.mContainer.removeAllViews();
            if (mBannerParentLayout != null) {
                final RelativeLayout.LayoutParams bannerLp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        UIUtils.dp2px(MainActivity.mContext, 50));
                bannerLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // A position of 0 pins the 50 dp strip to the top; any other value, for example 1,
                // pins it to the bottom.
                bannerLp.addRule(position == 0 ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
                mBannerParentLayout.setLayoutParams(bannerLp);
                MainActivity.mContainer.addView(mBannerParentLayout);
            } else {
                // With no wrapper yet, a load is started and nothing is shown, so a later show
                // call is needed.
                load();
            }
        });
    }

    public void close() {
        MainActivity.mContext.runOnUiThread(() -> {
            // Removes every child of the shared container, so a native ad shown there goes as
            // well.
            MainActivity.mContainer.removeAllViews();
        });
    }

    private void destroyAndDetachBanner() {
        MainActivity.mContext.runOnUiThread(() -> {
            IronSource.destroyBanner(mIronSourceBannerLayout);

            if (mBannerParentLayout != null) {
                mBannerParentLayout.removeView(mIronSourceBannerLayout);
            }
        });
    }
}
