/*
 * Creates ExternalAuthAccountIdLocalDatasource objects for Dagger from a provider of DataStore.
 * Each get call fetches a DataStore from the provider and hands it to newInstance, which passes it
 * to the datasource constructor, so every call returns a new datasource.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAccountIdLocalDatasource_Factory implements Factory<ExternalAuthAccountIdLocalDatasource> {
    /**
     * Queried once per get call and never while the factory is being built.
     */
    public final Provider<DataStore> storeProvider;

    public ExternalAuthAccountIdLocalDatasource_Factory(Provider<DataStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public ExternalAuthAccountIdLocalDatasource get() {
        return newInstance(storeProvider.get());
    }

    public static ExternalAuthAccountIdLocalDatasource_Factory create(Provider<DataStore> storeProvider) {
        return new ExternalAuthAccountIdLocalDatasource_Factory(storeProvider);
    }

    public static ExternalAuthAccountIdLocalDatasource newInstance(DataStore store) {
        return new ExternalAuthAccountIdLocalDatasource(store);
    }
}
