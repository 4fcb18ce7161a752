/*
 * Builds ExternalAuthProviderRepositoryImpl objects for Dagger from two providers of the same
 * ExternalAuthProviderDatasource type. Each get call resolves both providers, first then second,
 * and passes the two datasources to newInstance in that order. newInstance hands them to the
 * repository constructor, and no repository is cached.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository;

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthProviderDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthProviderRepositoryImpl_Factory implements Factory<ExternalAuthProviderRepositoryImpl> {
    public final Provider<ExternalAuthProviderDatasource> datasourceProvider;
    /**
     * This has the same type as datasourceProvider, so the compiler cannot catch the two being
     * swapped. Argument position alone tells them apart across create, the constructor,
     * newInstance and the repository constructor.
     */
    public final Provider<ExternalAuthProviderDatasource> secondDatasourceProvider;

    public ExternalAuthProviderRepositoryImpl_Factory(Provider<ExternalAuthProviderDatasource> datasourceProvider, Provider<ExternalAuthProviderDatasource> secondDatasourceProvider) {
        this.datasourceProvider = datasourceProvider;
        this.secondDatasourceProvider = secondDatasourceProvider;
    }

    @Override
    public ExternalAuthProviderRepositoryImpl get() {
        return newInstance(datasourceProvider.get(), secondDatasourceProvider.get());
    }

    public static ExternalAuthProviderRepositoryImpl_Factory create(Provider<ExternalAuthProviderDatasource> datasourceProvider, Provider<ExternalAuthProviderDatasource> secondDatasourceProvider) {
        return new ExternalAuthProviderRepositoryImpl_Factory(datasourceProvider, secondDatasourceProvider);
    }

    public static ExternalAuthProviderRepositoryImpl newInstance(ExternalAuthProviderDatasource datasource, ExternalAuthProviderDatasource secondDatasource) {
        return new ExternalAuthProviderRepositoryImpl(datasource, secondDatasource);
    }
}
