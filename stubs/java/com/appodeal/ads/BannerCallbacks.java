// Stand-in for the Appodeal SDK (not served by any registry): banner events, delivered on the
// main looper by Appodeal.show.
package com.appodeal.ads;

public interface BannerCallbacks {

    void onBannerLoaded(int height, boolean isPrecache);

    void onBannerFailedToLoad();

    void onBannerShown();

    void onBannerClicked();

    void onBannerShowFailed();

    void onBannerExpired();
}
