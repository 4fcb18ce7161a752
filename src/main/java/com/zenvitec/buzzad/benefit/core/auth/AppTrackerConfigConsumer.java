/*
 * Reacts to a fetched remote-config string by initialising the AppTrackerRemoteConfig singleton
 * with the AuthManager's context, app id and ad id, then asking it whether app tracking is
 * enabled. The answer arrives on the io scheduler: a result goes to AppTrackingSyncConsumer and a
 * failure to AppTrackingErrorConsumer.
 */
package com.zenvitec.buzzad.benefit.core.auth;

import com.zenvitec.buzzad.benefit.remoteconfig.AppTrackerRemoteConfig;

import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public final class AppTrackerConfigConsumer implements Consumer<String> {
    public final AuthManagerInitTask outerTask;

    public AppTrackerConfigConsumer(AuthManagerInitTask task) {
        super();
        this.outerTask = task;
    }

    @Override
    public void accept(String remoteConfig) throws Exception {
        AuthManager authManager = this.outerTask.authManager;
        AppTrackerRemoteConfig appTrackerRemoteConfig = AppTrackerRemoteConfig.getInstance();
        appTrackerRemoteConfig.init(authManager.context, authManager.appId, authManager.userProfile.getAdId(), remoteConfig);
        Single<Boolean> appTrackingEnabledObservable = appTrackerRemoteConfig
                .fetchAppTrackingEnabled()
                .subscribeOn(Schedulers.io());
        appTrackingEnabledObservable.subscribe(new AppTrackingSyncConsumer(authManager), new AppTrackingErrorConsumer());
    }
}
