// Stand-in for the Appodeal SDK (not served by any registry): there is no network, so nothing is
// ever loaded and every show fails, unless a test sets Appodeal.fill. Then a banner loads and is
// shown, a rewarded video is shown, finishes (1.0 "reward") and closes, and an interstitial show
// succeeds. Every callback runs on the main looper and goes to the callbacks set at that moment
// (the app often sets them after show).
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Appodeal {

    public static final int INTERSTITIAL = 1;
    public static final int REWARDED_VIDEO = 1 << 1;
    public static final int BANNER = 1 << 2;
    public static final int BANNER_VIEW = 1 << 3;

    /** Test hook: when true, every Appodeal ad type is loaded and shows successfully. */
    public static boolean fill;

    private static BannerCallbacks bannerCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    private Appodeal() {
    }

    /**
     * Does nothing here. The Appodeal SDK starts loading ads on initialize.
     */
    public static void initialize(Activity activity, String appKey, int adTypes) {
        // Nothing to start in a stand-in.
    }

    public static void set728x90Banners(boolean enabled) {
    }

    /**
     * Ignores adTypes here, unlike Appodeal, which answers for each type.
     */
    public static boolean isLoaded(int adTypes) {
        return fill;
    }

    public static BannerView getBannerView(Context context) {
        return new BannerView(context);
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static boolean show(Activity activity, int adTypes) {
        if ((adTypes & (BANNER | BANNER_VIEW)) != 0) {
            if (fill) {
                post(() -> {
                    BannerCallbacks current = bannerCallbacks;
                    if (current != null) {
                        current.onBannerLoaded(50, false);
                    }
                });
                post(() -> {
                    BannerCallbacks current = bannerCallbacks;
                    if (current != null) {
                        current.onBannerShown();
                    }
                });
            } else {
                post(() -> {
                    BannerCallbacks current = bannerCallbacks;
                    if (current != null) {
                        current.onBannerFailedToLoad();
                    }
                });
            }
        }
        if ((adTypes & REWARDED_VIDEO) != 0) {
            if (fill) {
                post(() -> {
                    RewardedVideoCallbacks current = rewardedVideoCallbacks;
                    if (current != null) {
                        current.onRewardedVideoShown();
                    }
                });
                post(() -> {
                    RewardedVideoCallbacks current = rewardedVideoCallbacks;
                    if (current != null) {
                        current.onRewardedVideoFinished(1.0, "reward");
                    }
                });
                post(() -> {
                    RewardedVideoCallbacks current = rewardedVideoCallbacks;
                    if (current != null) {
                        current.onRewardedVideoClosed(true);
                    }
                });
            } else {
                post(() -> {
                    RewardedVideoCallbacks current = rewardedVideoCallbacks;
                    if (current != null) {
                        current.onRewardedVideoShowFailed();
                    }
                });
            }
        }
        // INTERSTITIAL has no callbacks in the app: only the return value tells.
        return fill;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
