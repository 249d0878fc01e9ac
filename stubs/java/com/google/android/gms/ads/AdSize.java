// Stand-in for the Google Mobile Ads (AdMob) SDK (not served by any registry): banner sizes.
// BANNER is 320x50 dp; SMART_BANNER is the full screen width and 50 dp tall.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {

    private static final int FULL_WIDTH = -1;

    public static final AdSize BANNER = new AdSize(320, 50);
    /**
     * Fixed at 50 dp here. AdMob varies the smart-banner height by screen size.
     */
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

    private final int widthDp;
    private final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public int getWidthInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return widthDp == FULL_WIDTH ? metrics.widthPixels : Math.round(widthDp * metrics.density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
