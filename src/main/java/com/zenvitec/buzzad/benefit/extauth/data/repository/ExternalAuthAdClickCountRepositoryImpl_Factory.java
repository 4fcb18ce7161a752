/*
 * Builds ExternalAuthAdClickCountRepositoryImpl objects for Dagger. The factory stores one
 * provider of ExternalAuthAdClickCountDatasource. get resolves a datasource from it and forwards
 * it to newInstance, which invokes the repository constructor, so each get call gives a new
 * repository.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository;

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAdClickCountDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAdClickCountRepositoryImpl_Factory implements Factory<ExternalAuthAdClickCountRepositoryImpl> {
    public final Provider<ExternalAuthAdClickCountDatasource> datasourceProvider;

    public ExternalAuthAdClickCountRepositoryImpl_Factory(Provider<ExternalAuthAdClickCountDatasource> datasourceProvider) {
        this.datasourceProvider = datasourceProvider;
    }

    @Override
    public ExternalAuthAdClickCountRepositoryImpl get() {
        return newInstance(datasourceProvider.get());
    }

    public static ExternalAuthAdClickCountRepositoryImpl_Factory create(Provider<ExternalAuthAdClickCountDatasource> datasourceProvider) {
        return new ExternalAuthAdClickCountRepositoryImpl_Factory(datasourceProvider);
    }

    /**
     * Static, so callers that already hold a datasource can build a repository without a factory
     * or provider; get goes through this method as well.
     */
    public static ExternalAuthAdClickCountRepositoryImpl newInstance(ExternalAuthAdClickCountDatasource datasource) {
        return new ExternalAuthAdClickCountRepositoryImpl(datasource);
    }
}
