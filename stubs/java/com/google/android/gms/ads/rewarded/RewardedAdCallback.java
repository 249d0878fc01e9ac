// Stand-in for the Google Mobile Ads (AdMob) SDK (not served by any registry): rewarded-ad show
// events, delivered on the main looper by RewardedAd.show.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public void onUserEarnedReward(RewardItem reward) {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
