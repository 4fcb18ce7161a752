/*
 * Produces ExternalAuthAccountIdRepositoryImpl objects for Dagger from a provider of
 * ExternalAuthAccountIdDatasource. get resolves the datasource at call time and passes it to
 * newInstance, so each call yields a new repository. newInstance can also be called directly with
 * a datasource already in hand.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository;

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountIdDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAccountIdRepositoryImpl_Factory implements Factory<ExternalAuthAccountIdRepositoryImpl> {
    public final Provider<ExternalAuthAccountIdDatasource> datasourceProvider;

    public ExternalAuthAccountIdRepositoryImpl_Factory(Provider<ExternalAuthAccountIdDatasource> datasourceProvider) {
        this.datasourceProvider = datasourceProvider;
    }

    @Override
    public ExternalAuthAccountIdRepositoryImpl get() {
        // The datasource is fetched here rather than in the constructor, so building the factory
        // never triggers datasource creation.
        return newInstance(datasourceProvider.get());
    }

    public static ExternalAuthAccountIdRepositoryImpl_Factory create(Provider<ExternalAuthAccountIdDatasource> datasourceProvider) {
        return new ExternalAuthAccountIdRepositoryImpl_Factory(datasourceProvider);
    }

    public static ExternalAuthAccountIdRepositoryImpl newInstance(ExternalAuthAccountIdDatasource datasource) {
        return new ExternalAuthAccountIdRepositoryImpl(datasource);
    }
}
