// Stand-in for the Yandex Mobile Ads SDK (not served by any registry): why a load failed. The
// stand-in only ever reports code 3, no fill.
package com.yandex.mobile.ads;

public final class AdRequestError {

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
