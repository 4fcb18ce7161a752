/*
 * Turns a Retrofit instance into a CustomPreviewMessageHttpClient through PopModule.
 * DaggerPopComponent calls the static form directly with its stored Retrofit, while the Factory
 * form resolves retrofitProvider on each get(). Both paths go through the null check, so a module
 * that returns null causes a NullPointerException.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageHttpClient;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PopModule_ProvideCustomPreviewMessageHttpClientFactory
    implements Factory<CustomPreviewMessageHttpClient> {
  public final PopModule module;

  public final Provider<Retrofit> retrofitProvider;

  public PopModule_ProvideCustomPreviewMessageHttpClientFactory(PopModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomPreviewMessageHttpClient get() {
    // retrofitProvider.get() is called on every get(), so the client is always built from whatever
    // Retrofit the provider currently returns.
    return provideCustomPreviewMessageHttpClient(module, retrofitProvider.get());
  }

  public static PopModule_ProvideCustomPreviewMessageHttpClientFactory create(PopModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PopModule_ProvideCustomPreviewMessageHttpClientFactory(module, retrofitProvider);
  }

  public static CustomPreviewMessageHttpClient provideCustomPreviewMessageHttpClient(PopModule instance,
      Retrofit retrofit) {
    CustomPreviewMessageHttpClient client = instance.provideCustomPreviewMessageHttpClient(retrofit);
    Objects.requireNonNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
