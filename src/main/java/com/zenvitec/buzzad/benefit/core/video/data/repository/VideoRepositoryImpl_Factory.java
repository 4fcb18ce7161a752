/*
 * Dagger factory that builds a new VideoRepositoryImpl on each get from the current
 * VideoDataSourceRetrofit provider value; create only stores the provider.
 */
package com.zenvitec.buzzad.benefit.core.video.data.repository;

import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoDataSourceRetrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoRepositoryImpl_Factory implements Factory<VideoRepositoryImpl> {
  private final Provider<VideoDataSourceRetrofit> dataSourceProvider;

  public VideoRepositoryImpl_Factory(Provider<VideoDataSourceRetrofit> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public VideoRepositoryImpl get() {
    // No instance is cached here; every get asks the provider again and calls the constructor.
    return newInstance(dataSourceProvider.get());
  }

  public static VideoRepositoryImpl_Factory create(Provider<VideoDataSourceRetrofit> dataSourceProvider) {
    return new VideoRepositoryImpl_Factory(dataSourceProvider);
  }

  public static VideoRepositoryImpl newInstance(VideoDataSourceRetrofit dataSource) {
    return new VideoRepositoryImpl(dataSource);
  }
}
