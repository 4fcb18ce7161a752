/*
 * Supplies a CampaignEventServiceApi built from Retrofit by the base module's shared INSTANCE. It
 * follows the same path as the other client factories: get() pulls Retrofit from the provider,
 * then the static method delegates and null-checks.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory implements Factory<CampaignEventServiceApi> {
  public final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Callable directly with a Retrofit already in hand, bypassing the provider; a null return from
   * the module becomes a NullPointerException.
   */
  public static CampaignEventServiceApi provideCampaignEventHttpClient(Retrofit retrofit) {
    return Objects.requireNonNull(BuzzAdBenefitBaseModule.INSTANCE.provideCampaignEventHttpClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CampaignEventServiceApi get() {
    return provideCampaignEventHttpClient(retrofitProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory(retrofitProvider);
  }
}
