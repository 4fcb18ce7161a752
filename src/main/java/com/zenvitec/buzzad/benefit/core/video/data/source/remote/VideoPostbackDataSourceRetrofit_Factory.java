/*
 * Dagger factory that builds a new VideoPostbackDataSourceRetrofit on each get from the API
 * provider's current value. create stores the provider, and newInstance is the direct constructor
 * call that get delegates to.
 */
package com.zenvitec.buzzad.benefit.core.video.data.source.remote;

import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPostbackDataSourceRetrofit_Factory implements Factory<VideoPostbackDataSourceRetrofit> {
  private final Provider<VideoEventServiceApi> apiProvider;

  public VideoPostbackDataSourceRetrofit_Factory(Provider<VideoEventServiceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VideoPostbackDataSourceRetrofit get() {
    // The provider is called on every get, so nothing is cached by this factory.
    return newInstance(apiProvider.get());
  }

  public static VideoPostbackDataSourceRetrofit_Factory create(Provider<VideoEventServiceApi> apiProvider) {
    return new VideoPostbackDataSourceRetrofit_Factory(apiProvider);
  }

  public static VideoPostbackDataSourceRetrofit newInstance(VideoEventServiceApi api) {
    return new VideoPostbackDataSourceRetrofit(api);
  }
}
