/*
 * Dagger factory for RewardDataSourceRetrofit; it keeps providers for the campaign event API, the
 * reward parameter builder and the app id string.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source.remote;

import com.zenvitec.buzzad.benefit.core.ad.PostRewardParamBuilder;
import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardDataSourceRetrofit_Factory implements Factory<RewardDataSourceRetrofit> {
  private final Provider<CampaignEventServiceApi> apiProvider;
  private final Provider<PostRewardParamBuilder> paramBuilderProvider;
  /**
   * A plain String provider; the string it supplies becomes the app_id sent in every reward and
   * conversion-check request.
   */
  private final Provider<String> appIdProvider;

  public RewardDataSourceRetrofit_Factory(Provider<CampaignEventServiceApi> apiProvider,
      Provider<PostRewardParamBuilder> paramBuilderProvider, Provider<String> appIdProvider) {
    this.apiProvider = apiProvider;
    this.paramBuilderProvider = paramBuilderProvider;
    this.appIdProvider = appIdProvider;
  }

  @Override
  public RewardDataSourceRetrofit get() {
    // Resolves all three providers on every call, in constructor order, so each get() gives a new
    // data source.
    return new RewardDataSourceRetrofit(apiProvider.get(), paramBuilderProvider.get(), appIdProvider.get());
  }

  /**
   * Creates a new factory and resolves nothing until get() is called.
   */
  public static RewardDataSourceRetrofit_Factory create(Provider<CampaignEventServiceApi> apiProvider,
      Provider<PostRewardParamBuilder> paramBuilderProvider, Provider<String> appIdProvider) {
    return new RewardDataSourceRetrofit_Factory(apiProvider, paramBuilderProvider, appIdProvider);
  }
}
