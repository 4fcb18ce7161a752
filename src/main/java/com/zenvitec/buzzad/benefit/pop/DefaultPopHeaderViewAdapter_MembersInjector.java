/*
 * Dagger members injector that sets popConfig and popRemoteConfig on an existing
 * DefaultPopHeaderViewAdapter. injectMembers resolves both providers on every call, pop config
 * first, and writes the values through the static inject methods. Those methods can also be called
 * alone to set one field without a provider.
 */
package com.zenvitec.buzzad.benefit.pop;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DefaultPopHeaderViewAdapter_MembersInjector implements MembersInjector<DefaultPopHeaderViewAdapter> {
    public final Provider<PopConfig> popConfigProvider;
    public final Provider<PopRemoteConfig> popRemoteConfigProvider;

    public DefaultPopHeaderViewAdapter_MembersInjector(Provider<PopConfig> popConfigProvider, Provider<PopRemoteConfig> popRemoteConfigProvider) {
        this.popConfigProvider = popConfigProvider;
        this.popRemoteConfigProvider = popRemoteConfigProvider;
    }

    public static MembersInjector<DefaultPopHeaderViewAdapter> create(Provider<PopConfig> popConfigProvider, Provider<PopRemoteConfig> popRemoteConfigProvider) {
        return new DefaultPopHeaderViewAdapter_MembersInjector(popConfigProvider, popRemoteConfigProvider);
    }

    public static void injectPopConfig(DefaultPopHeaderViewAdapter instance, PopConfig popConfig) {
        instance.popConfig = popConfig;
    }

    public static void injectPopRemoteConfig(DefaultPopHeaderViewAdapter instance, PopRemoteConfig popRemoteConfig) {
        instance.popRemoteConfig = popRemoteConfig;
    }

    /**
     * Each call fetches fresh values from both providers, so injecting the same adapter again
     * overwrites both fields. If the remote config provider throws, popConfig has already been
     * replaced.
     */
    public void injectMembers(DefaultPopHeaderViewAdapter instance) {
        injectPopConfig(instance, this.popConfigProvider.get());
        injectPopRemoteConfig(instance, this.popRemoteConfigProvider.get());
    }
}
