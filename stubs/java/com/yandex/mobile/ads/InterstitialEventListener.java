// Stand-in for the Yandex Mobile Ads SDK (not served by any registry): interstitial events,
// delivered on the main looper by InterstitialAd.
package com.yandex.mobile.ads;

public interface InterstitialEventListener {

    void onInterstitialLoaded();

    void onInterstitialFailedToLoad(AdRequestError error);

    void onInterstitialShown();

    void onInterstitialDismissed();

    /** Ignores every event; the app overrides what it needs. */
    class SimpleInterstitialEventListener implements InterstitialEventListener {

        @Override
        public void onInterstitialLoaded() {
        }

        @Override
        public void onInterstitialFailedToLoad(AdRequestError error) {
        }

        @Override
        public void onInterstitialShown() {
        }

        @Override
        public void onInterstitialDismissed() {
        }
    }
}
