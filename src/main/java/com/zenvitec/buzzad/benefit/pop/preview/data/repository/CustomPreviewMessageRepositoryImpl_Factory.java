/*
 * Dagger factory that builds a CustomPreviewMessageRepositoryImpl from two config data sources, a
 * state data source and the remote config. get takes one value from each provider and passes them
 * to newInstance in constructor order, creating a new repository on each call.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.repository;

import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageConfigDataSource;
import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageStateDataSource;
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageRepositoryImpl_Factory implements Factory<CustomPreviewMessageRepositoryImpl> {
  /**
   * This and localConfigDataSourceProvider share the same type, so only their position in the
   * argument lists tells them apart: this one is the first constructor argument, and the local one
   * is the third.
   */
  public final Provider<CustomPreviewMessageConfigDataSource> configDataSourceProvider;

  public final Provider<CustomPreviewMessageStateDataSource> stateDataSourceProvider;

  public final Provider<CustomPreviewMessageConfigDataSource> localConfigDataSourceProvider;

  public final Provider<PopRemoteConfig> popRemoteConfigProvider;

  public CustomPreviewMessageRepositoryImpl_Factory(
      Provider<CustomPreviewMessageConfigDataSource> configDataSourceProvider,
      Provider<CustomPreviewMessageStateDataSource> stateDataSourceProvider,
      Provider<CustomPreviewMessageConfigDataSource> localConfigDataSourceProvider,
      Provider<PopRemoteConfig> popRemoteConfigProvider) {
    this.configDataSourceProvider = configDataSourceProvider;
    this.stateDataSourceProvider = stateDataSourceProvider;
    this.localConfigDataSourceProvider = localConfigDataSourceProvider;
    this.popRemoteConfigProvider = popRemoteConfigProvider;
  }

  @Override
  public CustomPreviewMessageRepositoryImpl get() {
    // Keep the two CustomPreviewMessageConfigDataSource values in first and third place.
    // Exchanging them still compiles but swaps the sources the repository receives.
    return newInstance(configDataSourceProvider.get(), stateDataSourceProvider.get(), localConfigDataSourceProvider.get(), popRemoteConfigProvider.get());
  }

  public static CustomPreviewMessageRepositoryImpl_Factory create(
      Provider<CustomPreviewMessageConfigDataSource> configDataSourceProvider,
      Provider<CustomPreviewMessageStateDataSource> stateDataSourceProvider,
      Provider<CustomPreviewMessageConfigDataSource> localConfigDataSourceProvider,
      Provider<PopRemoteConfig> popRemoteConfigProvider) {
    return new CustomPreviewMessageRepositoryImpl_Factory(configDataSourceProvider, stateDataSourceProvider, localConfigDataSourceProvider, popRemoteConfigProvider);
  }

  /**
   * This static entry calls the constructor directly, for callers that already hold all four
   * dependencies rather than providers.
   */
  public static CustomPreviewMessageRepositoryImpl newInstance(
      CustomPreviewMessageConfigDataSource configDataSource,
      CustomPreviewMessageStateDataSource stateDataSource,
      CustomPreviewMessageConfigDataSource localConfigDataSource,
      PopRemoteConfig popRemoteConfig) {
    return new CustomPreviewMessageRepositoryImpl(configDataSource, stateDataSource, localConfigDataSource, popRemoteConfig);
  }
}
