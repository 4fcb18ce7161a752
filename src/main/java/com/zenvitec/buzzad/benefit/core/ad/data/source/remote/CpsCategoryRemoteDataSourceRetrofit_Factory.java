/*
 * Dagger factory producing CpsCategoryRemoteDataSourceRetrofit instances from a Retrofit client.
 * get pulls the Retrofit from its provider at call time and hands it to newInstance, which
 * constructs a fresh data source on each call. create is the static entry point that wires the
 * provider in.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CpsCategoryRemoteDataSourceRetrofit_Factory implements Factory<CpsCategoryRemoteDataSourceRetrofit> {
    public final Provider<Retrofit> retrofitProvider;

    public CpsCategoryRemoteDataSourceRetrofit_Factory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static CpsCategoryRemoteDataSourceRetrofit_Factory create(Provider<Retrofit> retrofitProvider) {
        return new CpsCategoryRemoteDataSourceRetrofit_Factory(retrofitProvider);
    }

    public static CpsCategoryRemoteDataSourceRetrofit newInstance(Retrofit retrofit) {
        return new CpsCategoryRemoteDataSourceRetrofit(retrofit);
    }

    @Override
    public CpsCategoryRemoteDataSourceRetrofit get() {
        return newInstance(this.retrofitProvider.get());
    }
}
