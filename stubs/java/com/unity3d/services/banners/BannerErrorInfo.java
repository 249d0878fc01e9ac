// Stand-in for the Unity Ads SDK (not served by any registry): why a banner failed to load.
package com.unity3d.services.banners;

public class BannerErrorInfo {

    public BannerErrorCode errorCode;
    public String errorMessage;

    public BannerErrorInfo(String errorMessage, BannerErrorCode errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }
}
