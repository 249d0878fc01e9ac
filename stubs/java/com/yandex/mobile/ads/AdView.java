// Stand-in for the Yandex Mobile Ads SDK (not served by any registry): a plain banner view that
// never fills unless a test sets AdRequest.fill. Every load answers on the main looper, to the
// listener set at that moment.
package com.yandex.mobile.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String blockId;
    private AdEventListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdEventListener current = listener;
            if (current == null) {
                return;
            }
            if (AdRequest.fill) {
                current.onAdLoaded();
            } else {
                current.onAdFailedToLoad(new AdRequestError(3, "No fill: the stand-in has no network"));
            }
        });
    }
}
