/*
 * Dagger factory that builds a CustomPreviewMessageConfigRemoteDataSource around a
 * CustomPreviewMessageHttpClient. create wraps the client provider, and each get() asks that
 * provider for a client at call time. It hands the client to newInstance, which wires it straight
 * into the data source constructor.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageConfigRemoteDataSource_Factory implements Factory<CustomPreviewMessageConfigRemoteDataSource> {
  public final Provider<CustomPreviewMessageHttpClient> httpClientProvider;

  public CustomPreviewMessageConfigRemoteDataSource_Factory(
      Provider<CustomPreviewMessageHttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public CustomPreviewMessageConfigRemoteDataSource get() {
    return newInstance(httpClientProvider.get());
  }

  public static CustomPreviewMessageConfigRemoteDataSource_Factory create(
      Provider<CustomPreviewMessageHttpClient> httpClientProvider) {
    return new CustomPreviewMessageConfigRemoteDataSource_Factory(httpClientProvider);
  }

  public static CustomPreviewMessageConfigRemoteDataSource newInstance(
      CustomPreviewMessageHttpClient httpClient) {
    return new CustomPreviewMessageConfigRemoteDataSource(httpClient);
  }
}
