/*
 * Stand-in for Google Mobile Ads' adapter status (the SDK is not to be had here).
 */
package com.google.android.gms.ads.initialization;

/**
 * Lacks the SDK interface's getInitializationState method.
 */
public final class AdapterStatus {
    private final String description;
    private final int latency;

    public AdapterStatus(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    public String getDescription() {
        return description;
    }

    public int getLatency() {
        return latency;
    }
}
