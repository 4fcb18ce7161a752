// Stand-in for the Five ad SDK (not served by Maven Central): the SDK's initialisation.
package com.five_corp.ad;

import android.content.Context;

public final class FiveAd {
    private static FiveAdConfig config;

    private FiveAd() {
    }

    public static synchronized void initialize(Context context, FiveAdConfig adConfig) {
        config = adConfig;
    }

    public static synchronized boolean isInitialized() {
        return config != null;
    }

    static synchronized FiveAdConfig getConfig() {
        return config;
    }
}
