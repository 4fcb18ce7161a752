/*
 * Dagger factory that builds a CpsCategoryRepositoryImpl from a CpsCategoryDataSource supplied by
 * a Provider. create wraps the provider, and newInstance constructs a repository directly from a
 * data source the caller already has. get resolves the provider on every call and constructs a new
 * repository each time.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.repository;

import com.zenvitec.buzzad.benefit.core.ad.data.source.CpsCategoryDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CpsCategoryRepositoryImpl_Factory implements Factory<CpsCategoryRepositoryImpl> {
    public final Provider<CpsCategoryDataSource> dataSourceProvider;

    public CpsCategoryRepositoryImpl_Factory(Provider<CpsCategoryDataSource> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    public static CpsCategoryRepositoryImpl_Factory create(Provider<CpsCategoryDataSource> dataSourceProvider) {
        return new CpsCategoryRepositoryImpl_Factory(dataSourceProvider);
    }

    public static CpsCategoryRepositoryImpl newInstance(CpsCategoryDataSource cpsCategoryDataSource) {
        return new CpsCategoryRepositoryImpl(cpsCategoryDataSource);
    }

    @Override
    public CpsCategoryRepositoryImpl get() {
        return newInstance(this.dataSourceProvider.get());
    }
}
