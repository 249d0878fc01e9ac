// Stand-in for the Google Mobile Ads (AdMob) SDK (not served by any registry): the app only declares
// fields of this type and never loads one.
package com.google.android.gms.ads;

public final class InterstitialAd {
}
