// Stand-in for the Yandex Mobile Ads SDK (not served by any registry): rewarded-ad events,
// delivered on the main looper by RewardedAd.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.AdRequestError;

public interface RewardedAdEventListener {

    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);

    void onAdShown();

    void onAdDismissed();

    void onRewarded(Reward reward);

    void onAdLeftApplication();

    void onAdOpened();

    void onAdClosed();
}
