/*
 * Produces ExternalAuthProviderLocalDatasource objects for Dagger and holds one provider of
 * DataStore. get resolves a DataStore when it is called and passes it through newInstance to the
 * datasource constructor, so every get call returns a new datasource.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthProviderLocalDatasource_Factory implements Factory<ExternalAuthProviderLocalDatasource> {
    public final Provider<DataStore> storeProvider;

    public ExternalAuthProviderLocalDatasource_Factory(Provider<DataStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public ExternalAuthProviderLocalDatasource get() {
        return newInstance(storeProvider.get());
    }

    /**
     * Each call wraps the given provider in a new factory, so no factory is shared between calls.
     */
    public static ExternalAuthProviderLocalDatasource_Factory create(Provider<DataStore> storeProvider) {
        return new ExternalAuthProviderLocalDatasource_Factory(storeProvider);
    }

    public static ExternalAuthProviderLocalDatasource newInstance(DataStore store) {
        return new ExternalAuthProviderLocalDatasource(store);
    }
}
