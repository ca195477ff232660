/*
 * Stand-in for IronSource's reward placement (the SDK is not to be had here).
 */
package com.ironsource.mediationsdk.model;

public class Placement {
    /**
     * No getters for placement or reward, unlike the SDK.
     */
    private final String name;
    private final String rewardName;
    private final int rewardAmount;

    public Placement(String name, String rewardName, int rewardAmount) {
        this.name = name;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        return "placement name: " + name + ", reward name: " + rewardName + ", reward amount: " + rewardAmount;
    }
}
