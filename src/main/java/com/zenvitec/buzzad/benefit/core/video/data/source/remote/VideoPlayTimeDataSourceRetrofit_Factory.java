/*
 * Dagger factory that builds a new VideoPlayTimeDataSourceRetrofit on each get from the API
 * provider's current value. create stores the provider, and newInstance is the direct constructor
 * call that get delegates to.
 */
package com.zenvitec.buzzad.benefit.core.video.data.source.remote;

import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPlayTimeDataSourceRetrofit_Factory implements Factory<VideoPlayTimeDataSourceRetrofit> {
  private final Provider<VideoEventServiceApi> apiProvider;

  public VideoPlayTimeDataSourceRetrofit_Factory(Provider<VideoEventServiceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VideoPlayTimeDataSourceRetrofit get() {
    // The provider is called on every get, so nothing is cached by this factory.
    return newInstance(apiProvider.get());
  }

  public static VideoPlayTimeDataSourceRetrofit_Factory create(Provider<VideoEventServiceApi> apiProvider) {
    return new VideoPlayTimeDataSourceRetrofit_Factory(apiProvider);
  }

  public static VideoPlayTimeDataSourceRetrofit newInstance(VideoEventServiceApi api) {
    return new VideoPlayTimeDataSourceRetrofit(api);
  }
}
