// Stand-in for the Unity Ads SDK (not served by any registry): banner failure kinds; the stand-in
// reports NO_FILL.
package com.unity3d.services.banners;

public enum BannerErrorCode {
    UNKNOWN,
    NATIVE_ERROR,
    WEBVIEW_ERROR,
    NO_FILL
}
