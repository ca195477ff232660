/*
 * Registers a single rewarded-video listener with the IronSource SDK when constructed, and shows a
 * video on request. The listener stores the placement passed by the reward callback. The close
 * callback sends WatchVideoSuccess to the Unity object IronSourceSdk only if a placement is
 * stored, then clears it. The other callbacks only log.
 */
package com.lanveza.ironsourcelibrary;

import android.widget.Toast;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.lanveza.ironsourcelibrary.util.Log;
import com.unity3d.player.UnityPlayer;

public class RewardVideo {
    private static final String TAG = "RewardVideo";
    /**
     * A non-null value means the current video has earned its reward and success has not yet been
     * reported to Unity.
     */
    private Placement mPlacement;

    public RewardVideo() {
        init();
    }

    private void init() {
        // The listener is set from the constructor, so none of these callbacks are in place until
        // a RewardVideo has been created.
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {
                Log.d(TAG, "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.d(TAG, "onRewardedVideoAdClosed");
                // A video can close without a reward, so this check keeps success for rewarded
                // views. Clearing the field stops a later close without a reward from sending the
                // message again.
                if (mPlacement != null) {
                    UnityPlayer.UnitySendMessage("IronSourceSdk", "WatchVideoSuccess", "");
                    mPlacement = null;
                }
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                Log.d(TAG, "onRewardedVideoAvailabilityChanged : " + available);
            }

            @Override
            public void onRewardedVideoAdStarted() {
                Log.d(TAG, "onRewardedVideoAdStarted");
            }

            @Override
            public void onRewardedVideoAdEnded() {
                Log.d(TAG, "onRewardedVideoAdEnded");
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                Log.d(TAG, "onRewardedVideoAdRewarded  " + placement);
                // The reward is only recorded here, and the Unity message waits until the ad
                // closes.
                mPlacement = placement;
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                Log.e(TAG, "onRewardedVideoAdShowFailed " + error);
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                Log.d(TAG, "onRewardedVideoAdClicked  " + placement);
            }
        });
    }

    public void show() {
        // The availability check and the show both run on the UI thread of MainActivity.mContext,
        // so show can be called from any thread.
        MainActivity.mContext.runOnUiThread(() -> {
            if (IronSource.isRewardedVideoAvailable()) {
                IronSource.showRewardedVideo();
            } else {
                Log.e(TAG, "rewarded video is not available !");
                // This is android.widget.Toast, so this message appears in every build, unlike the
                // util Toast, which appears only when AdConfig.DEBUG is set.
                Toast.makeText(MainActivity.mContext, "video is not ready!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
