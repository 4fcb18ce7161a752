// Stand-in for the app-tracking SDK (com.zenvitec.tracker, a separate analytics SDK that reports app usage for ad
// targeting; it is not in this tree and no registry serves it). As an analytics stand-in it reports nothing:
// sync() sends no data.
package com.zenvitec.tracker;

import android.content.Context;

public final class AppTracker {
    private final Context context;
    private final String appId;
    private final String adId;

    public AppTracker(Context context, String appId, String adId) {
        this.context = context;
        this.appId = appId;
        this.adId = adId;
    }

    /** Reports nothing (no tracking service here). */
    public void sync() {
    }
}
