/*
 * Supplies OverlayPermissionUseCase objects for dependency injection. Each get() resolves the
 * PopEventTracker provider and builds a new use case through newInstance. create is the static way
 * to build the factory itself.
 */
package com.zenvitec.buzzad.benefit.pop.permission;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlayPermissionUseCase_Factory implements Factory<OverlayPermissionUseCase> {
    public final Provider<PopEventTracker> popEventTrackerProvider;

    public OverlayPermissionUseCase_Factory(Provider<PopEventTracker> popEventTrackerProvider) {
        this.popEventTrackerProvider = popEventTrackerProvider;
    }

    @Override
    public OverlayPermissionUseCase get() {
        // The tracker is fetched on every call, so whatever scope the tracker provider has decides
        // whether use cases share one tracker.
        return newInstance(this.popEventTrackerProvider.get());
    }

    public static OverlayPermissionUseCase_Factory create(Provider<PopEventTracker> popEventTrackerProvider) {
        return new OverlayPermissionUseCase_Factory(popEventTrackerProvider);
    }

    public static OverlayPermissionUseCase newInstance(PopEventTracker popEventTracker) {
        return new OverlayPermissionUseCase(popEventTracker);
    }
}
