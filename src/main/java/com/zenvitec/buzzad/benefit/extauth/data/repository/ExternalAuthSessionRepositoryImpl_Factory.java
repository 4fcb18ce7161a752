/*
 * Supplies ExternalAuthSessionRepositoryImpl objects for Dagger and holds a provider of
 * ExternalAuthSessionDatasource. get takes a datasource from the provider at call time and passes
 * it to newInstance, which calls the repository constructor, so each get call returns a new
 * repository.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository;

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthSessionDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthSessionRepositoryImpl_Factory implements Factory<ExternalAuthSessionRepositoryImpl> {
    public final Provider<ExternalAuthSessionDatasource> datasourceProvider;

    public ExternalAuthSessionRepositoryImpl_Factory(Provider<ExternalAuthSessionDatasource> datasourceProvider) {
        this.datasourceProvider = datasourceProvider;
    }

    @Override
    public ExternalAuthSessionRepositoryImpl get() {
        // Any exception from the provider propagates out of get, and no repository is built.
        return newInstance(datasourceProvider.get());
    }

    public static ExternalAuthSessionRepositoryImpl_Factory create(Provider<ExternalAuthSessionDatasource> datasourceProvider) {
        return new ExternalAuthSessionRepositoryImpl_Factory(datasourceProvider);
    }

    public static ExternalAuthSessionRepositoryImpl newInstance(ExternalAuthSessionDatasource datasource) {
        return new ExternalAuthSessionRepositoryImpl(datasource);
    }
}
