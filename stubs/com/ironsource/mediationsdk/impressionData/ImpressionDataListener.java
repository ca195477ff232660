/*
 * Stand-in for IronSource's impression data listener (the SDK is not to be had here).
 */
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
