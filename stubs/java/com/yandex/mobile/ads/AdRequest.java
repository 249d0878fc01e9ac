// Stand-in for the Yandex Mobile Ads SDK (not served by any registry): an empty ad request. There
// is no network, so Yandex ads never fill unless a test sets AdRequest.fill.
package com.yandex.mobile.ads;

public final class AdRequest {

    /** Test hook: when true, Yandex banner, interstitial and rewarded loads succeed. */
    public static boolean fill;

    private AdRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
