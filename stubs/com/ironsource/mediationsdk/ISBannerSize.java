/*
 * Stand-in for IronSource's banner size (the SDK is not to be had here).
 */
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    /**
     * Only BANNER exists, with no width or height.
     */
    public static final ISBannerSize BANNER = new ISBannerSize("BANNER");

    private final String description;

    private ISBannerSize(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
