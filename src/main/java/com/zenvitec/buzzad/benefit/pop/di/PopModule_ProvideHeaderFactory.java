/*
 * Supplies the header map to the Dagger graph: each get() resolves BuzzAdBenefitCore from its
 * provider and passes it to PopModule.provideHeader. The static provideHeader helper does the same
 * work given explicit arguments, and it fails with NullPointerException when the module returns
 * null.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;

import dagger.internal.Factory;

import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

public final class PopModule_ProvideHeaderFactory implements Factory<Map<String, String>> {
  public final PopModule module;

  public final Provider<BuzzAdBenefitCore> coreProvider;

  public PopModule_ProvideHeaderFactory(PopModule module,
      Provider<BuzzAdBenefitCore> coreProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
  }

  @Override
  public Map<String, String> get() {
    // Nothing is cached here, so each call asks the provider and the module again.
    return provideHeader(module, coreProvider.get());
  }

  public static PopModule_ProvideHeaderFactory create(PopModule module,
      Provider<BuzzAdBenefitCore> coreProvider) {
    return new PopModule_ProvideHeaderFactory(module, coreProvider);
  }

  public static Map<String, String> provideHeader(PopModule instance, BuzzAdBenefitCore core) {
    Map<String, String> header = instance.provideHeader(core);
    Objects.requireNonNull(header, "Cannot return null from a non-@Nullable @Provides method");
    return header;
  }
}
