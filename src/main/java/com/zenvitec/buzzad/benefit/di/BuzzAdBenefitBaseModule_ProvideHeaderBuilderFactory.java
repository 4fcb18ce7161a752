/*
 * Builds a HeaderBuilder from a user-agent String by delegating to the base module's shared
 * INSTANCE, fetching that String from its provider on each get().
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.lib.header.HeaderBuilder;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory implements Factory<HeaderBuilder> {
  public final Provider<String> stringProvider;

  public BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory(Provider<String> stringProvider) {
    this.stringProvider = stringProvider;
  }

  /**
   * The String is forwarded untouched; a null HeaderBuilder from the module raises a
   * NullPointerException here instead of reaching callers.
   */
  public static HeaderBuilder provideHeaderBuilder(String userAgent) {
    return Objects.requireNonNull(BuzzAdBenefitBaseModule.INSTANCE.provideHeaderBuilder(userAgent),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HeaderBuilder get() {
    return provideHeaderBuilder(stringProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory create(
      Provider<String> stringProvider) {
    return new BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory(stringProvider);
  }
}
