// Stand-in for the Google Mobile Ads (AdMob) SDK (not served by any registry): the reward a filled
// rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {

    String getType();

    int getAmount();
}
