/*
 * Supplies PopIntervalPolicy objects for dependency injection from three providers: the data
 * store, the remote config and the local pop config. get() resolves all three and passes them to
 * newInstance, which calls the constructor directly. create builds the factory from the same three
 * providers.
 */
package com.zenvitec.buzzad.benefit.pop.policy;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopIntervalPolicy_Factory implements Factory<PopIntervalPolicy> {
    public final Provider<DataStore> dataStoreProvider;
    public final Provider<PopRemoteConfig> popRemoteConfigProvider;
    public final Provider<PopConfig> popConfigProvider;

    public PopIntervalPolicy_Factory(Provider<DataStore> dataStoreProvider, Provider<PopRemoteConfig> popRemoteConfigProvider, Provider<PopConfig> popConfigProvider) {
        this.dataStoreProvider = dataStoreProvider;
        this.popRemoteConfigProvider = popRemoteConfigProvider;
        this.popConfigProvider = popConfigProvider;
    }

    @Override
    public PopIntervalPolicy get() {
        // The providers are resolved in constructor-argument order on every call, and each call
        // returns a new policy; this factory does not cache one.
        return newInstance(this.dataStoreProvider.get(), this.popRemoteConfigProvider.get(), this.popConfigProvider.get());
    }

    public static PopIntervalPolicy_Factory create(Provider<DataStore> dataStoreProvider, Provider<PopRemoteConfig> popRemoteConfigProvider, Provider<PopConfig> popConfigProvider) {
        return new PopIntervalPolicy_Factory(dataStoreProvider, popRemoteConfigProvider, popConfigProvider);
    }

    /**
     * This is also usable outside injection when the three dependencies are already in hand.
     */
    public static PopIntervalPolicy newInstance(DataStore dataStore, PopRemoteConfig popRemoteConfig, PopConfig popConfig) {
        return new PopIntervalPolicy(dataStore, popRemoteConfig, popConfig);
    }
}
