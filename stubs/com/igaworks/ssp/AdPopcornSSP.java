// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves.
// It serves no ads: every request answers "no fill".
package com.igaworks.ssp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * SDK entry: init remembers the app key and reports completion on the main thread.
 */
public final class AdPopcornSSP {
    private static String appKey;

    private AdPopcornSSP() {
    }

    public static void init(Context context, String appKey, final SdkInitListener listener) {
        AdPopcornSSP.appKey = appKey;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
        }
    }

    public static boolean isInitialized(Context context) {
        return appKey != null;
    }

    public static void destroy() {
        appKey = null;
    }
}
