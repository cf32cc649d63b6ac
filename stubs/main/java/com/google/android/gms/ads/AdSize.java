// Stand-in for the Google Mobile Ads banner size: only the standard banner, 50 dp tall.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
