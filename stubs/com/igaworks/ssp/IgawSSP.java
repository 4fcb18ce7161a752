// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves;
// IgawSSP is the SDK's older name of AdPopcornSSP.
package com.igaworks.ssp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class IgawSSP {
    /** The manifest meta-data that holds the app key. */
    public static final String META_APP_KEY = "igaworks_app_key";

    private IgawSSP() {
    }

    public static void init(Context context) {
        String appKey = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                appKey = info.metaData.getString(META_APP_KEY);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // no meta-data: the SDK stays uninitialised
        }
        if (appKey != null) {
            AdPopcornSSP.init(context, appKey, null);
        }
    }

    public static boolean isInitialized(Context context) {
        return AdPopcornSSP.isInitialized(context);
    }
}
