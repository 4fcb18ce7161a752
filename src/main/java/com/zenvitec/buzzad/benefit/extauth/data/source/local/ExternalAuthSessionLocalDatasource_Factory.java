/*
 * Supplies ExternalAuthSessionLocalDatasource objects for Dagger from a DataStore provider. Each
 * get call takes a DataStore from the provider and hands it to newInstance, which passes it to the
 * datasource constructor, so this factory never reuses a datasource.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthSessionLocalDatasource_Factory implements Factory<ExternalAuthSessionLocalDatasource> {
    public final Provider<DataStore> storeProvider;

    public ExternalAuthSessionLocalDatasource_Factory(Provider<DataStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public ExternalAuthSessionLocalDatasource get() {
        // The DataStore is resolved here rather than when the factory is built.
        return newInstance(storeProvider.get());
    }

    public static ExternalAuthSessionLocalDatasource_Factory create(Provider<DataStore> storeProvider) {
        return new ExternalAuthSessionLocalDatasource_Factory(storeProvider);
    }

    public static ExternalAuthSessionLocalDatasource newInstance(DataStore store) {
        return new ExternalAuthSessionLocalDatasource(store);
    }
}
