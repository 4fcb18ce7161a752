/*
 * Builds a PedometerConfig for dependency injection from an app-id string. get() takes the string
 * from the injected provider and passes it to the static providePedometerConfig. That method
 * delegates to the PedometerModule singleton and refuses a null result.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer.di;

import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PedometerModule_ProvidePedometerConfigFactory implements Factory<PedometerConfig> {
    public final Provider<String> valueProvider;

    public PedometerModule_ProvidePedometerConfigFactory(Provider<String> appIdProvider) {
        this.valueProvider = appIdProvider;
    }

    @Override
    public PedometerConfig get() {
        return providePedometerConfig(this.valueProvider.get());
    }

    public static PedometerModule_ProvidePedometerConfigFactory create(Provider<String> appIdProvider) {
        return new PedometerModule_ProvidePedometerConfigFactory(appIdProvider);
    }

    public static PedometerConfig providePedometerConfig(String appId) {
        PedometerConfig pedometerConfig = PedometerModule.INSTANCE.providePedometerConfig(appId);
        // A null from the module becomes a NullPointerException here, so a missing config fails at
        // injection time rather than later at a use site.
        if (pedometerConfig != null)
            return pedometerConfig;
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
