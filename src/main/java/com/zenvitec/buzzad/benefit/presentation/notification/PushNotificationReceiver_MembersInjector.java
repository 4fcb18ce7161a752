/*
 * Sets a PushNotificationReceiver's lifecycle observer field from a Dagger provider. injectMembers
 * fetches one value per call and assigns it through the static setter, which also works without an
 * injector instance.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushNotificationReceiver_MembersInjector implements MembersInjector<PushNotificationReceiver> {
    public final Provider<LaunchActivityLifecycleObserver> launchActivityLifecycleObserverProvider;

    public PushNotificationReceiver_MembersInjector(Provider<LaunchActivityLifecycleObserver> launchActivityLifecycleObserverProvider) {
        this.launchActivityLifecycleObserverProvider = launchActivityLifecycleObserverProvider;
    }

    public static MembersInjector<PushNotificationReceiver> create(Provider<LaunchActivityLifecycleObserver> launchActivityLifecycleObserverProvider) {
        return new PushNotificationReceiver_MembersInjector(launchActivityLifecycleObserverProvider);
    }

    @Override
    public void injectMembers(PushNotificationReceiver pushNotificationReceiver) {
        // The provider is queried on every injection, so each receiver gets whatever the binding
        // returns at that moment, shared or new.
        injectLaunchActivityLifecycleObserver(pushNotificationReceiver, this.launchActivityLifecycleObserverProvider.get());
    }

    public static void injectLaunchActivityLifecycleObserver(PushNotificationReceiver pushNotificationReceiver, LaunchActivityLifecycleObserver launchActivityLifecycleObserver) {
        pushNotificationReceiver.launchActivityLifecycleObserver = launchActivityLifecycleObserver;
    }
}
