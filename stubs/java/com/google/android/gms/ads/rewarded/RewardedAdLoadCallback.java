// Stand-in for the Google Mobile Ads (AdMob) SDK (not served by any registry): rewarded-ad load
// events, delivered on the main looper by RewardedAd.loadAd.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
