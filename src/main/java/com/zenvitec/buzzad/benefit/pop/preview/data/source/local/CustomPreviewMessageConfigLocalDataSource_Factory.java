/*
 * Dagger factory that builds a CustomPreviewMessageConfigLocalDataSource around a DataStore. The
 * provider is kept and only queried when get() runs, so each get() asks it for a store and passes
 * that to newInstance. Code that already holds a store can call newInstance directly and skip the
 * provider.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageConfigLocalDataSource_Factory implements Factory<CustomPreviewMessageConfigLocalDataSource> {
  public final Provider<DataStore> storeProvider;

  public CustomPreviewMessageConfigLocalDataSource_Factory(Provider<DataStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public CustomPreviewMessageConfigLocalDataSource get() {
    return newInstance(storeProvider.get());
  }

  public static CustomPreviewMessageConfigLocalDataSource_Factory create(
      Provider<DataStore> storeProvider) {
    return new CustomPreviewMessageConfigLocalDataSource_Factory(storeProvider);
  }

  public static CustomPreviewMessageConfigLocalDataSource newInstance(DataStore store) {
    return new CustomPreviewMessageConfigLocalDataSource(store);
  }
}
