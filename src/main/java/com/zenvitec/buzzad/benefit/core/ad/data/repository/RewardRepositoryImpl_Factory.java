/*
 * Dagger factory for RewardRepositoryImpl; it keeps a provider for the Retrofit reward source and
 * resolves it only when get() runs.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.repository;

import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.RewardDataSourceRetrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardRepositoryImpl_Factory implements Factory<RewardRepositoryImpl> {
  private final Provider<RewardDataSourceRetrofit> dataSourceProvider;

  public RewardRepositoryImpl_Factory(Provider<RewardDataSourceRetrofit> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public RewardRepositoryImpl get() {
    // Each call yields a new repository; the data source it wraps is whatever the provider hands
    // back at that moment.
    return newInstance(dataSourceProvider.get());
  }

  public static RewardRepositoryImpl_Factory create(Provider<RewardDataSourceRetrofit> dataSourceProvider) {
    return new RewardRepositoryImpl_Factory(dataSourceProvider);
  }

  public static RewardRepositoryImpl newInstance(RewardDataSourceRetrofit dataSource) {
    return new RewardRepositoryImpl(dataSource);
  }
}
