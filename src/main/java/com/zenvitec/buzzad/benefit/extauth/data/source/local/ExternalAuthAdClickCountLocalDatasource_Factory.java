/*
 * Builds ExternalAuthAdClickCountLocalDatasource objects for Dagger. The factory holds a DataStore
 * provider. get pulls a DataStore from it and forwards it to newInstance, which calls the
 * datasource constructor, so each get call yields a new datasource.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAdClickCountLocalDatasource_Factory implements Factory<ExternalAuthAdClickCountLocalDatasource> {
    public final Provider<DataStore> storeProvider;

    public ExternalAuthAdClickCountLocalDatasource_Factory(Provider<DataStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public ExternalAuthAdClickCountLocalDatasource get() {
        return newInstance(storeProvider.get());
    }

    public static ExternalAuthAdClickCountLocalDatasource_Factory create(Provider<DataStore> storeProvider) {
        return new ExternalAuthAdClickCountLocalDatasource_Factory(storeProvider);
    }

    /**
     * Can be called directly with a DataStore already in hand, bypassing the provider.
     */
    public static ExternalAuthAdClickCountLocalDatasource newInstance(DataStore store) {
        return new ExternalAuthAdClickCountLocalDatasource(store);
    }
}
