// Stand-in for the Yandex Mobile Ads SDK (not served by any registry): an interstitial that never
// fills unless a test sets AdRequest.fill. A filled one, once shown, is shown and dismissed. Every
// callback runs on the main looper and goes to the listener set at that moment.
package com.yandex.mobile.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private String blockId;
    private InterstitialEventListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setInterstitialEventListener(InterstitialEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        post(() -> {
            loaded = AdRequest.fill;
            InterstitialEventListener current = listener;
            if (current == null) {
                return;
            }
            if (loaded) {
                current.onInterstitialLoaded();
            } else {
                current.onInterstitialFailedToLoad(new AdRequestError(3, "No fill: the stand-in has no network"));
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        post(() -> {
            InterstitialEventListener current = listener;
            if (current != null) {
                current.onInterstitialShown();
            }
        });
        post(() -> {
            InterstitialEventListener current = listener;
            if (current != null) {
                current.onInterstitialDismissed();
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
