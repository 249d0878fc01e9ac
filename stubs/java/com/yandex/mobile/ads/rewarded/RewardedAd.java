// Stand-in for the Yandex Mobile Ads SDK (not served by any registry): a rewarded ad that never
// fills unless a test sets AdRequest.fill. A filled one, once shown, is shown, rewards
// (1 "reward") and is dismissed. Every callback runs on the main looper and goes to the listener
// set at that moment.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;

public class RewardedAd {

    private String blockId;
    private RewardedAdEventListener listener;
    private boolean loaded;

    public RewardedAd(Context context) {
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setRewardedAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        post(() -> {
            loaded = AdRequest.fill;
            RewardedAdEventListener current = listener;
            if (current == null) {
                return;
            }
            if (loaded) {
                current.onAdLoaded();
            } else {
                current.onAdFailedToLoad(new AdRequestError(3, "No fill: the stand-in has no network"));
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Reward reward = new Reward(1, "reward");
        post(() -> {
            RewardedAdEventListener current = listener;
            if (current != null) {
                current.onAdShown();
            }
        });
        post(() -> {
            RewardedAdEventListener current = listener;
            if (current != null) {
                current.onRewarded(reward);
            }
        });
        post(() -> {
            RewardedAdEventListener current = listener;
            if (current != null) {
                current.onAdDismissed();
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
