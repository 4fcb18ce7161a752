/*
 * Dagger factory that supplies a NativeAdLoader built by PottoModule.providePottoAdLoader from the
 * PottoConfig its provider returns. Each get asks the provider for a config and calls the module
 * again. The static providePottoAdLoader can be called directly with a config already in hand.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di;

import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class PottoModule_ProvidePottoAdLoaderFactory implements Factory<NativeAdLoader> {
  public final Provider<PottoConfig> pottoConfigProvider;

  public PottoModule_ProvidePottoAdLoaderFactory(Provider<PottoConfig> pottoConfigProvider) {
    this.pottoConfigProvider = pottoConfigProvider;
  }

  @Override
  public NativeAdLoader get() {
    return providePottoAdLoader(pottoConfigProvider.get());
  }

  public static PottoModule_ProvidePottoAdLoaderFactory create(
      Provider<PottoConfig> pottoConfigProvider) {
    return new PottoModule_ProvidePottoAdLoaderFactory(pottoConfigProvider);
  }

  public static NativeAdLoader providePottoAdLoader(PottoConfig pottoConfig) {
    NativeAdLoader loader = PottoModule.INSTANCE.providePottoAdLoader(pottoConfig);
    // This enforces the non-null contract: if the module returns null, injection stops with
    // NullPointerException.
    Objects.requireNonNull(loader, "Cannot return null from a non-@Nullable @Provides method");
    return loader;
  }
}
