// Stand-in for the Google Mobile Ads (AdMob) SDK (not served by any registry): banner events,
// delivered on the main looper by AdView.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
