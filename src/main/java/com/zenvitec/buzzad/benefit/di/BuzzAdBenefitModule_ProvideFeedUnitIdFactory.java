/*
 * Supplies the feed unit id string to Dagger by reading a BuzzAdBenefitConfig from its provider
 * and passing it to BuzzAdBenefitModule.INSTANCE.provideFeedUnitId. Each get() call asks the
 * provider and the module again, so no value is cached here.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvideFeedUnitIdFactory implements Factory<String> {
  public final Provider<BuzzAdBenefitConfig> configProvider;

  public BuzzAdBenefitModule_ProvideFeedUnitIdFactory(
      Provider<BuzzAdBenefitConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    return provideFeedUnitId(configProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideFeedUnitIdFactory create(
      Provider<BuzzAdBenefitConfig> configProvider) {
    return new BuzzAdBenefitModule_ProvideFeedUnitIdFactory(configProvider);
  }

  /**
   * Static entry point that skips the provider; the module's result is returned without a null
   * check.
   */
  public static String provideFeedUnitId(BuzzAdBenefitConfig config) {
    return BuzzAdBenefitModule.INSTANCE.provideFeedUnitId(config);
  }
}
