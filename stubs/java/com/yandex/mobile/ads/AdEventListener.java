// Stand-in for the Yandex Mobile Ads SDK (not served by any registry): banner events, delivered on
// the main looper by AdView.
package com.yandex.mobile.ads;

public interface AdEventListener {

    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);

    void onAdClosed();

    void onAdLeftApplication();

    void onAdOpened();
}
