/*
 * Builds ExternalAuthAccountAuthorizationStateRepositoryImpl objects for Dagger. create wraps a
 * datasource provider in a factory. Each get call then pulls a datasource from that provider and
 * hands it to newInstance, which calls the repository constructor. The factory keeps only the
 * provider, so every get call produces a new repository.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository;

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountAuthorizationStateDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAccountAuthorizationStateRepositoryImpl_Factory implements Factory<ExternalAuthAccountAuthorizationStateRepositoryImpl> {
    /**
     * Read afresh on each get call; whether it returns a shared or a new datasource is up to the
     * provider.
     */
    public final Provider<ExternalAuthAccountAuthorizationStateDatasource> datasourceProvider;

    public ExternalAuthAccountAuthorizationStateRepositoryImpl_Factory(Provider<ExternalAuthAccountAuthorizationStateDatasource> datasourceProvider) {
        this.datasourceProvider = datasourceProvider;
    }

    @Override
    public ExternalAuthAccountAuthorizationStateRepositoryImpl get() {
        return newInstance(datasourceProvider.get());
    }

    public static ExternalAuthAccountAuthorizationStateRepositoryImpl_Factory create(Provider<ExternalAuthAccountAuthorizationStateDatasource> datasourceProvider) {
        return new ExternalAuthAccountAuthorizationStateRepositoryImpl_Factory(datasourceProvider);
    }

    public static ExternalAuthAccountAuthorizationStateRepositoryImpl newInstance(ExternalAuthAccountAuthorizationStateDatasource datasource) {
        return new ExternalAuthAccountAuthorizationStateRepositoryImpl(datasource);
    }
}
