/*
 * Dagger factory that builds a CustomPreviewMessageStateLocalDataSource around a DataStore. create
 * only wraps the store provider. Each get() asks that provider for a store at call time and hands
 * it to newInstance, which passes the store straight into the data source constructor.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageStateLocalDataSource_Factory implements Factory<CustomPreviewMessageStateLocalDataSource> {
  public final Provider<DataStore> storeProvider;

  public CustomPreviewMessageStateLocalDataSource_Factory(Provider<DataStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public CustomPreviewMessageStateLocalDataSource get() {
    return newInstance(storeProvider.get());
  }

  public static CustomPreviewMessageStateLocalDataSource_Factory create(
      Provider<DataStore> storeProvider) {
    return new CustomPreviewMessageStateLocalDataSource_Factory(storeProvider);
  }

  public static CustomPreviewMessageStateLocalDataSource newInstance(DataStore store) {
    return new CustomPreviewMessageStateLocalDataSource(store);
  }
}
