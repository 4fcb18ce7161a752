/*
 * Turns a Retrofit instance into a VideoEventServiceApi by way of the base module's shared
 * INSTANCE. Each get() pulls Retrofit from the provider and routes it through the static method,
 * where a null client from the module is turned into a NullPointerException with the message
 * shown.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory implements Factory<VideoEventServiceApi> {
  public final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static VideoEventServiceApi provideVideoEventHttpClient(Retrofit retrofit) {
    return Objects.requireNonNull(BuzzAdBenefitBaseModule.INSTANCE.provideVideoEventHttpClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public VideoEventServiceApi get() {
    return provideVideoEventHttpClient(retrofitProvider.get());
  }

  /**
   * Each call builds a new factory around the given provider.
   */
  public static BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory(retrofitProvider);
  }
}
