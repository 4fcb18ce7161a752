/*
 * Dagger factory for EventUrlRepositoryImpl, holding a provider for the Retrofit event url data
 * source.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.repository;

import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.EventUrlDataSourceRetrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventUrlRepositoryImpl_Factory implements Factory<EventUrlRepositoryImpl> {
  private final Provider<EventUrlDataSourceRetrofit> dataSourceProvider;

  public EventUrlRepositoryImpl_Factory(Provider<EventUrlDataSourceRetrofit> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public EventUrlRepositoryImpl get() {
    // Resolves the data source on every call, so each get() builds a new repository over whatever
    // the provider returns.
    return newInstance(dataSourceProvider.get());
  }

  public static EventUrlRepositoryImpl_Factory create(Provider<EventUrlDataSourceRetrofit> dataSourceProvider) {
    return new EventUrlRepositoryImpl_Factory(dataSourceProvider);
  }

  /**
   * Used by get() and by wiring code that already holds a data source, which keeps construction in
   * one place.
   */
  public static EventUrlRepositoryImpl newInstance(EventUrlDataSourceRetrofit dataSource) {
    return new EventUrlRepositoryImpl(dataSource);
  }
}
