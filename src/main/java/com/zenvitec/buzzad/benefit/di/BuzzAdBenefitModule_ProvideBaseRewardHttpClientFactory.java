/*
 * Supplies a BaseRewardServiceApi from Retrofit, like the base-module factory of the same name,
 * but delegates to BuzzAdBenefitModule's shared INSTANCE. get() reads Retrofit from its provider
 * each time, and the static method converts a null result into a NullPointerException.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory implements Factory<BaseRewardServiceApi> {
  public final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static BaseRewardServiceApi provideBaseRewardHttpClient(Retrofit retrofit) {
    return Objects.requireNonNull(BuzzAdBenefitModule.INSTANCE.provideBaseRewardHttpClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BaseRewardServiceApi get() {
    return provideBaseRewardHttpClient(retrofitProvider.get());
  }

  /**
   * Wraps the given provider in a new factory on every call.
   */
  public static BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory(retrofitProvider);
  }
}
