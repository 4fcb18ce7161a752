/*
 * Creates ExternalAuthAccountRepositoryImpl objects for Dagger, and its only state is a provider
 * of ExternalAuthAccountDatasource. Each get call asks the provider for a datasource and passes it
 * to the repository constructor through newInstance, so this factory caches no repository.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository;

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAccountRepositoryImpl_Factory implements Factory<ExternalAuthAccountRepositoryImpl> {
    public final Provider<ExternalAuthAccountDatasource> datasourceProvider;

    public ExternalAuthAccountRepositoryImpl_Factory(Provider<ExternalAuthAccountDatasource> datasourceProvider) {
        this.datasourceProvider = datasourceProvider;
    }

    @Override
    public ExternalAuthAccountRepositoryImpl get() {
        return newInstance(datasourceProvider.get());
    }

    /**
     * Returns a new factory on every call, unlike the holder-based singleton, because each factory
     * carries its own provider.
     */
    public static ExternalAuthAccountRepositoryImpl_Factory create(Provider<ExternalAuthAccountDatasource> datasourceProvider) {
        return new ExternalAuthAccountRepositoryImpl_Factory(datasourceProvider);
    }

    public static ExternalAuthAccountRepositoryImpl newInstance(ExternalAuthAccountDatasource datasource) {
        return new ExternalAuthAccountRepositoryImpl(datasource);
    }
}
