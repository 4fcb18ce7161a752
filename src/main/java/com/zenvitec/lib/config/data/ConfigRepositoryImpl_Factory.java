/*
 * Creates ConfigRepositoryImpl from a remote data source, a local data source and
 * SharedPreferences. get reads all three providers afresh on each call and passes them to
 * newInstance.
 */
package com.zenvitec.lib.config.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigRepositoryImpl_Factory implements Factory<ConfigRepositoryImpl> {
  private final Provider<ConfigDataSource> configRemoteDataSourceProvider;

  private final Provider<ConfigDataSource> configLocalDataSourceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Both data-source providers share the type ConfigDataSource, so only argument order tells
   * remote from local. Swapping them still compiles but swaps their roles in the repository.
   */
  public ConfigRepositoryImpl_Factory(Provider<ConfigDataSource> configRemoteDataSourceProvider,
      Provider<ConfigDataSource> configLocalDataSourceProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.configRemoteDataSourceProvider = configRemoteDataSourceProvider;
    this.configLocalDataSourceProvider = configLocalDataSourceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ConfigRepositoryImpl get() {
    return newInstance(configRemoteDataSourceProvider.get(), configLocalDataSourceProvider.get(), preferencesProvider.get());
  }

  public static ConfigRepositoryImpl_Factory create(
      Provider<ConfigDataSource> configRemoteDataSourceProvider,
      Provider<ConfigDataSource> configLocalDataSourceProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ConfigRepositoryImpl_Factory(configRemoteDataSourceProvider, configLocalDataSourceProvider, preferencesProvider);
  }

  public static ConfigRepositoryImpl newInstance(ConfigDataSource configRemoteDataSource,
      ConfigDataSource configLocalDataSource, SharedPreferences preferences) {
    // The remote source goes first and the local source second, matching the ConfigRepositoryImpl
    // constructor order.
    return new ConfigRepositoryImpl(configRemoteDataSource, configLocalDataSource, preferences);
  }
}
