/*
 * Stand-in for the ad SDK's banner sizes (ad services are not rebuilt here).
 */
package com.google.android.gms.ads;

public final class AdSize {

    /** The standard banner, 320 by 50 dp */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;

    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
