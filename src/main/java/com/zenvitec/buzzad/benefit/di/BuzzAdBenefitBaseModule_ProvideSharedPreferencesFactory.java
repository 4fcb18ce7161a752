/*
 * Obtains SharedPreferences for a Context and a preference name through the base module's shared
 * INSTANCE. Both inputs come from providers read on every get(), context first and then name, and
 * the result is checked for null before it is returned.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  public final Provider<Context> contextProvider;

  /**
   * Its String is passed on as the prefName argument of provideSharedPreferences.
   */
  public final Provider<String> stringProvider;

  public BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory(Provider<Context> contextProvider,
      Provider<String> stringProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
  }

  /**
   * Static entry for callers already holding both values; it skips the providers but keeps the
   * null check.
   */
  public static SharedPreferences provideSharedPreferences(Context context, String prefName) {
    return Objects.requireNonNull(BuzzAdBenefitBaseModule.INSTANCE.provideSharedPreferences(context, prefName),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(contextProvider.get(), stringProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory create(
      Provider<Context> contextProvider, Provider<String> stringProvider) {
    return new BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory(contextProvider, stringProvider);
  }
}
