/*
 * Exposes PopModule.provideBaseUrl as a Dagger Factory. get() and the static provideBaseUrl both
 * call the module method, and a null URL makes requireNonNull throw a NullPointerException with
 * the message shown instead of returning null.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import dagger.internal.Factory;

import java.util.Objects;

public final class PopModule_ProvideBaseUrlFactory implements Factory<String> {
  public final PopModule module;

  public PopModule_ProvideBaseUrlFactory(PopModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBaseUrl(module);
  }

  public static PopModule_ProvideBaseUrlFactory create(PopModule module) {
    return new PopModule_ProvideBaseUrlFactory(module);
  }

  public static String provideBaseUrl(PopModule instance) {
    String baseUrl = instance.provideBaseUrl();
    Objects.requireNonNull(baseUrl, "Cannot return null from a non-@Nullable @Provides method");
    return baseUrl;
  }
}
