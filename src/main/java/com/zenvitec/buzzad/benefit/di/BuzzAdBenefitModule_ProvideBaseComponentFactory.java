/*
 * Builds a BuzzAdBenefitBaseComponent from four inputs (a Context, a user-agent String, a
 * BuzzAdBenefitConfig and a Retrofit) by delegating to BuzzAdBenefitModule's shared INSTANCE
 * rather than the base module. Each get() reads all four providers in declaration order and passes
 * the values through the static method, which refuses a null component.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuzzAdBenefitModule_ProvideBaseComponentFactory implements Factory<BuzzAdBenefitBaseComponent> {
  public final Provider<Context> contextProvider;

  public final Provider<String> stringProvider;

  public final Provider<BuzzAdBenefitConfig> configProvider;

  public final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitModule_ProvideBaseComponentFactory(Provider<Context> contextProvider,
      Provider<String> stringProvider, Provider<BuzzAdBenefitConfig> configProvider,
      Provider<Retrofit> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
    this.configProvider = configProvider;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Argument order matches the module call exactly; a NullPointerException carrying the message
   * below replaces any null component.
   */
  public static BuzzAdBenefitBaseComponent provideBaseComponent(Context context,
      String userAgent, BuzzAdBenefitConfig config, Retrofit retrofit) {
    return Objects.requireNonNull(BuzzAdBenefitModule.INSTANCE.provideBaseComponent(context, userAgent, config, retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BuzzAdBenefitBaseComponent get() {
    // Java evaluates these arguments left to right, so if any of the four providers throws, the
    // later ones are not read and the module is not called.
    return provideBaseComponent(contextProvider.get(), stringProvider.get(), configProvider.get(),
        retrofitProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideBaseComponentFactory create(Provider<Context> contextProvider,
      Provider<String> stringProvider, Provider<BuzzAdBenefitConfig> configProvider,
      Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitModule_ProvideBaseComponentFactory(contextProvider, stringProvider, configProvider, retrofitProvider);
  }
}
