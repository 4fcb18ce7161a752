/*
 * Starts an AppTracker sync when the fetched app-tracking flag is true, building the tracker from
 * the AuthManager's context, app id and current ad id.
 */
package com.zenvitec.buzzad.benefit.core.auth;

import com.zenvitec.tracker.AppTracker;

import io.reactivex.functions.Consumer;

public final class AppTrackingSyncConsumer implements Consumer<Boolean> {
    public final AuthManager authManager;

    public AppTrackingSyncConsumer(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void accept(Boolean enabled) throws Exception {
        // A false flag does nothing.
        if (enabled) {
            AppTracker appTracker = new AppTracker(this.authManager.context, this.authManager.appId, this.authManager.userProfile.getAdId());
            appTracker.sync();
        }
    }
}
