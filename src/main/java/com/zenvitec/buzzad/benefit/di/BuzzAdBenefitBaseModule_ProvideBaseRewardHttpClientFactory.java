/*
 * Turns a Retrofit instance into a BaseRewardServiceApi by delegating to the base module's shared
 * INSTANCE. get() asks the provider for Retrofit on each call and passes it through the
 * null-checking static method.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory implements Factory<BaseRewardServiceApi> {
  public final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static BaseRewardServiceApi provideBaseRewardHttpClient(Retrofit retrofit) {
    // Objects.requireNonNull throws a NullPointerException with this message when the module
    // returns null, so no null API client leaves this factory.
    return Objects.requireNonNull(BuzzAdBenefitBaseModule.INSTANCE.provideBaseRewardHttpClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BaseRewardServiceApi get() {
    return provideBaseRewardHttpClient(retrofitProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory(retrofitProvider);
  }
}
