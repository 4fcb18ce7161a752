/*
 * A Dagger members injector for RemoteConfig. injectMembers pulls a ConfigUseCase from its
 * provider and writes it straight into the instance's useCase field, so that field has to be
 * visible from this package. The static injectUseCase lets a component set the field directly.
 */
package com.zenvitec.lib.config;

import com.zenvitec.lib.config.domain.ConfigUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteConfig_MembersInjector implements MembersInjector<RemoteConfig> {
    private final Provider<ConfigUseCase> useCaseProvider;

    public RemoteConfig_MembersInjector(Provider<ConfigUseCase> useCaseProvider) {
        this.useCaseProvider = useCaseProvider;
    }

    public static MembersInjector<RemoteConfig> create(Provider<ConfigUseCase> useCaseProvider) {
        return new RemoteConfig_MembersInjector(useCaseProvider);
    }

    @Override
    public void injectMembers(RemoteConfig instance) {
        injectUseCase(instance, useCaseProvider.get());
    }

    public static void injectUseCase(RemoteConfig instance, ConfigUseCase useCase) {
        instance.useCase = useCase;
    }
}
