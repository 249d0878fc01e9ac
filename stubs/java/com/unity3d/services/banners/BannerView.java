// Stand-in for the Unity Ads SDK (not served by any registry): a plain banner view that never
// fills unless a test sets UnityAds.fill. Every load answers on the main looper, to the listener
// set at that moment.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.unity3d.ads.UnityAds;

public class BannerView extends FrameLayout {

    private final String placementId;
    private final UnityBannerSize size;
    private Listener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Listener current = listener;
            if (current == null) {
                return;
            }
            if (UnityAds.fill) {
                current.onBannerLoaded(this);
            } else {
                current.onBannerFailedToLoad(this,
                        new BannerErrorInfo("No fill: the stand-in has no network", BannerErrorCode.NO_FILL));
            }
        });
    }

    /** Banner events; every method does nothing unless overridden. */
    public abstract static class Listener {

        public void onBannerLoaded(BannerView bannerView) {
        }

        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
        }

        public void onBannerClick(BannerView bannerView) {
        }

        public void onBannerLeftApplication(BannerView bannerView) {
        }
    }
}
