/*
 * Dagger factory that builds a new VideoPostbackRepositoryImpl on each get from the value its
 * data-source provider returns at that moment. create only stores the provider, and newInstance
 * calls the constructor directly.
 */
package com.zenvitec.buzzad.benefit.core.video.data.repository;

import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPostbackDataSourceRetrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPostbackRepositoryImpl_Factory implements Factory<VideoPostbackRepositoryImpl> {
  private final Provider<VideoPostbackDataSourceRetrofit> dataSourceProvider;

  public VideoPostbackRepositoryImpl_Factory(Provider<VideoPostbackDataSourceRetrofit> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public VideoPostbackRepositoryImpl get() {
    // The provider is asked again on every get, so this factory keeps no instance of its own.
    return newInstance(dataSourceProvider.get());
  }

  public static VideoPostbackRepositoryImpl_Factory create(Provider<VideoPostbackDataSourceRetrofit> dataSourceProvider) {
    return new VideoPostbackRepositoryImpl_Factory(dataSourceProvider);
  }

  public static VideoPostbackRepositoryImpl newInstance(VideoPostbackDataSourceRetrofit dataSource) {
    return new VideoPostbackRepositoryImpl(dataSource);
  }
}
