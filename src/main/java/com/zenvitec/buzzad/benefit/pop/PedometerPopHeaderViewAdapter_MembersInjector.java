/*
 * Dagger members injector whose only job is assigning PopConfig to an existing
 * PedometerPopHeaderViewAdapter. injectMembers pulls a value from the provider on each call, and
 * the static injectPopConfig lets a caller set the field directly without a provider.
 */
package com.zenvitec.buzzad.benefit.pop;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PedometerPopHeaderViewAdapter_MembersInjector implements MembersInjector<PedometerPopHeaderViewAdapter> {
    public final Provider<PopConfig> popConfigProvider;

    public PedometerPopHeaderViewAdapter_MembersInjector(Provider<PopConfig> popConfigProvider) {
        this.popConfigProvider = popConfigProvider;
    }

    public static MembersInjector<PedometerPopHeaderViewAdapter> create(Provider<PopConfig> popConfigProvider) {
        return new PedometerPopHeaderViewAdapter_MembersInjector(popConfigProvider);
    }

    public static void injectPopConfig(PedometerPopHeaderViewAdapter instance, PopConfig popConfig) {
        instance.popConfig = popConfig;
    }

    public void injectMembers(PedometerPopHeaderViewAdapter instance) {
        injectPopConfig(instance, this.popConfigProvider.get());
    }
}
