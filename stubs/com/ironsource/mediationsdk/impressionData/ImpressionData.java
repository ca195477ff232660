/*
 * Stand-in for IronSource's impression data (the SDK is not to be had here).
 */
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    /**
     * Holds just the ad unit, no revenue.
     */
    private final String adUnit;

    public ImpressionData(String adUnit) {
        this.adUnit = adUnit;
    }

    @Override
    public String toString() {
        return "ImpressionData{adUnit=" + adUnit + "}";
    }
}
