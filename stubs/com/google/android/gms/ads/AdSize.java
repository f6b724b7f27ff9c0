// Stand-in for the Google Mobile Ads SDK's ad size (play-services-ads), which is not served here.
package com.google.android.gms.ads;

public final class AdSize {

    /** Full width, height chosen by the screen (-1, -2). */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
