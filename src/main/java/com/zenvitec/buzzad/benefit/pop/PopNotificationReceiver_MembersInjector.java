/*
 * Dagger members injector that sets popEventTracker on an existing PopNotificationReceiver.
 * injectMembers fetches the tracker from its provider on every call. injectPopEventTracker sets
 * the field directly without a provider.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopNotificationReceiver_MembersInjector implements MembersInjector<PopNotificationReceiver> {
    public final Provider<PopEventTracker> popEventTrackerProvider;

    public PopNotificationReceiver_MembersInjector(Provider<PopEventTracker> popEventTrackerProvider) {
        this.popEventTrackerProvider = popEventTrackerProvider;
    }

    public static MembersInjector<PopNotificationReceiver> create(Provider<PopEventTracker> popEventTrackerProvider) {
        return new PopNotificationReceiver_MembersInjector(popEventTrackerProvider);
    }

    public static void injectPopEventTracker(PopNotificationReceiver instance, PopEventTracker popEventTracker) {
        instance.popEventTracker = popEventTracker;
    }

    public void injectMembers(PopNotificationReceiver instance) {
        injectPopEventTracker(instance, this.popEventTrackerProvider.get());
    }
}
