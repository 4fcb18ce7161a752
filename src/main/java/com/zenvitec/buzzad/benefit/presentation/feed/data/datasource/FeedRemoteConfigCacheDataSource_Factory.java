/*
 * Dagger factory for FeedRemoteConfigCacheDataSource. Each get asks the provider for a DataStore
 * at that moment and builds a new data source, and create is the static way to wrap a provider.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory of FeedRemoteConfigCacheDataSource. */
public final class FeedRemoteConfigCacheDataSource_Factory implements Factory<FeedRemoteConfigCacheDataSource> {
  private final Provider<DataStore> dataStoreProvider;

  public FeedRemoteConfigCacheDataSource_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public FeedRemoteConfigCacheDataSource get() {
    // No instance is kept here, so two calls give two data sources.
    return new FeedRemoteConfigCacheDataSource(dataStoreProvider.get());
  }

  public static FeedRemoteConfigCacheDataSource_Factory create(Provider<DataStore> dataStoreProvider) {
    return new FeedRemoteConfigCacheDataSource_Factory(dataStoreProvider);
  }
}
