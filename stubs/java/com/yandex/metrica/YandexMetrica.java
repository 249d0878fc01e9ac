// Stand-in for the Yandex AppMetrica SDK (not served by any registry): no network, no reporting;
// activate only keeps the config.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public final class YandexMetrica {

    private static YandexMetricaConfig config;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.config = config;
    }

    public static void enableActivityAutoTracking(Application application) {
        // Nothing is tracked in a stand-in.
    }
}
