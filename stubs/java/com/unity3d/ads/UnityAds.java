// Stand-in for the Unity Ads SDK (not served by any registry): there is no network, so
// initialization fails, no placement is ever ready and banners never fill, unless a test sets
// UnityAds.fill. Then every placement is ready and a shown ad starts and completes. Every callback
// runs on the main looper and goes to the listener from the latest initialize that gave one.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {

    /** Test hook: when true, Unity placements are ready and Unity banners load. */
    public static boolean fill;

    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED,
        INITIALIZE_FAILED,
        SHOW_ERROR
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        if (!fill) {
            post(() -> {
                IUnityAdsListener current = UnityAds.listener;
                if (current != null) {
                    current.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No network: the stand-in cannot initialize");
                }
            });
        }
    }

    /** Initializes without a listener; a listener given earlier stays in place. */
    public static void initialize(Activity activity, String gameId, boolean testMode) {
    }

    public static boolean isReady(String placementId) {
        return fill;
    }

    public static void show(Activity activity, String placementId) {
        if (!fill) {
            post(() -> {
                IUnityAdsListener current = listener;
                if (current != null) {
                    current.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
                }
            });
            return;
        }
        post(() -> {
            IUnityAdsListener current = listener;
            if (current != null) {
                current.onUnityAdsStart(placementId);
            }
        });
        post(() -> {
            IUnityAdsListener current = listener;
            if (current != null) {
                current.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
