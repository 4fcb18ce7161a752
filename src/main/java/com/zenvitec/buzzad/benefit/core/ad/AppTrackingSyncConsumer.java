/*
 * When the app-tracking flag is true, builds an AppTracker from the loader's context and app ID
 * and the profile's ad ID, then calls sync. When the flag is false, it does nothing.
 */
package com.zenvitec.buzzad.benefit.core.ad;

import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.tracker.AppTracker;

import io.reactivex.functions.Consumer;

public final class AppTrackingSyncConsumer implements Consumer<Boolean> {

    public final AdsLoader loader;

    public final UserProfile profile;

    public AppTrackingSyncConsumer(AdsLoader loader, UserProfile profile) {
        this.loader = loader;
        this.profile = profile;
    }

    @Override
    public void accept(Boolean appTrackingEnabled) throws Exception {
        // Auto-unboxing means a null Boolean throws a NullPointerException here instead of being
        // treated as false.
        if (appTrackingEnabled) {
            new AppTracker(loader.context, loader.appId, profile.getAdId()).sync();
        }
    }
}
