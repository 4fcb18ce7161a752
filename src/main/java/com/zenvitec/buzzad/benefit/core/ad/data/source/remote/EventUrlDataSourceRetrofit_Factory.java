/*
 * Dagger factory for EventUrlDataSourceRetrofit; it stores a provider of the campaign event API
 * and builds a new data source on each get(), while create() returns a new factory over the given
 * provider.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source.remote;

import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventUrlDataSourceRetrofit_Factory implements Factory<EventUrlDataSourceRetrofit> {
  private final Provider<CampaignEventServiceApi> apiProvider;

  public EventUrlDataSourceRetrofit_Factory(Provider<CampaignEventServiceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public EventUrlDataSourceRetrofit get() {
    return new EventUrlDataSourceRetrofit(apiProvider.get());
  }

  public static EventUrlDataSourceRetrofit_Factory create(Provider<CampaignEventServiceApi> apiProvider) {
    return new EventUrlDataSourceRetrofit_Factory(apiProvider);
  }
}
