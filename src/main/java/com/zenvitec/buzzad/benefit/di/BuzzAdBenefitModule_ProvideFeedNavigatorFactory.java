/*
 * Supplies a BuzzAdNavigator built from a BuzzAdBenefitConfig by BuzzAdBenefitModule's shared
 * INSTANCE, reading the config from its provider on every get().
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvideFeedNavigatorFactory implements Factory<BuzzAdNavigator> {
  public final Provider<BuzzAdBenefitConfig> configProvider;

  public BuzzAdBenefitModule_ProvideFeedNavigatorFactory(
      Provider<BuzzAdBenefitConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public BuzzAdNavigator get() {
    return provideFeedNavigator(configProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideFeedNavigatorFactory create(
      Provider<BuzzAdBenefitConfig> configProvider) {
    return new BuzzAdBenefitModule_ProvideFeedNavigatorFactory(configProvider);
  }

  /**
   * No null check is applied here, so any value the module returns, including null, is passed
   * straight to the caller.
   */
  public static BuzzAdNavigator provideFeedNavigator(BuzzAdBenefitConfig config) {
    return BuzzAdBenefitModule.INSTANCE.provideFeedNavigator(config);
  }
}
