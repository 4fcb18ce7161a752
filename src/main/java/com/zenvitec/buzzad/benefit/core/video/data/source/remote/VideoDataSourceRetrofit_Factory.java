/*
 * Dagger factory that builds a new VideoDataSourceRetrofit on each get from the API provider's
 * current value; create stores the provider, and newInstance is the direct constructor call that
 * get delegates to.
 */
package com.zenvitec.buzzad.benefit.core.video.data.source.remote;

import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDataSourceRetrofit_Factory implements Factory<VideoDataSourceRetrofit> {
  private final Provider<VideoEventServiceApi> apiProvider;

  public VideoDataSourceRetrofit_Factory(Provider<VideoEventServiceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VideoDataSourceRetrofit get() {
    return newInstance(apiProvider.get());
  }

  public static VideoDataSourceRetrofit_Factory create(Provider<VideoEventServiceApi> apiProvider) {
    return new VideoDataSourceRetrofit_Factory(apiProvider);
  }

  public static VideoDataSourceRetrofit newInstance(VideoEventServiceApi api) {
    return new VideoDataSourceRetrofit(api);
  }
}
