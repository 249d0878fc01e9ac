// Stand-in for the Google Mobile Ads (AdMob) SDK (not served by any registry): there is no network,
// so AdMob ads never fill unless a test sets MobileAds.fill.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    /** Test hook: when true, AdMob banner and rewarded loads succeed. */
    public static boolean fill;

    private MobileAds() {
    }

    /**
     * Starts nothing here, unlike AdMob.
     */
    public static void initialize(Context context, String applicationId) {
        // Nothing to start in a stand-in.
    }
}
