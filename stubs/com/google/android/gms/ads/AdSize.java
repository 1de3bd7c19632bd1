/*
 * Stand-in for the ad network's banner size (outside service, not rebuilt): an adaptive banner
 * as wide as asked, in dp.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    /**
     * Ignores the context and holds no height; the library computes the height for the device.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}
