// Stand-in for the Google Mobile Ads (AdMob) SDK (not served by any registry): a rewarded ad that
// never fills unless a test sets MobileAds.fill. A filled ad, once shown, is opened, rewards
// (1 "reward") and is closed. Every callback runs on the main looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedAd {

    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        post(() -> {
            loaded = MobileAds.fill;
            if (callback == null) {
                return;
            }
            if (loaded) {
                callback.onRewardedAdLoaded();
            } else {
                callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            post(() -> callback.onRewardedAdFailedToShow(AdRequest.ERROR_CODE_NO_FILL));
            return;
        }
        loaded = false;
        // The reward is fixed here. AdMob takes its type and amount from the ad unit's settings.
        RewardItem reward = new RewardItem() {
            @Override
            public String getType() {
                return "reward";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        };
        post(() -> callback.onRewardedAdOpened());
        post(() -> callback.onUserEarnedReward(reward));
        post(() -> callback.onRewardedAdClosed());
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
