// Stand-in for the Google Mobile Ads (AdMob) SDK (not served by any registry): an empty ad request.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The error code every failed load reports (no ad to fill the request). */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
