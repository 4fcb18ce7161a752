/*
 * Dagger factory that supplies a PottoConfig by passing a unit id string and the base benefit
 * config to PottoModule.providePottoConfig. get reads the string provider and then the base-config
 * provider, matching the module method's parameter order. The static providePottoConfig rejects a
 * null result.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class PottoModule_ProvidePottoConfigFactory implements Factory<PottoConfig> {
  /**
   * Supplies the unitId argument.
   */
  public final Provider<String> stringProvider;

  public final Provider<BuzzAdBenefitBaseConfig> baseConfigProvider;

  public PottoModule_ProvidePottoConfigFactory(Provider<String> stringProvider,
      Provider<BuzzAdBenefitBaseConfig> baseConfigProvider) {
    this.stringProvider = stringProvider;
    this.baseConfigProvider = baseConfigProvider;
  }

  @Override
  public PottoConfig get() {
    return providePottoConfig(stringProvider.get(), baseConfigProvider.get());
  }

  public static PottoModule_ProvidePottoConfigFactory create(Provider<String> stringProvider,
      Provider<BuzzAdBenefitBaseConfig> baseConfigProvider) {
    return new PottoModule_ProvidePottoConfigFactory(stringProvider, baseConfigProvider);
  }

  public static PottoConfig providePottoConfig(String unitId,
      BuzzAdBenefitBaseConfig baseConfig) {
    PottoConfig pottoConfig = PottoModule.INSTANCE.providePottoConfig(unitId, baseConfig);
    // A null config from the module becomes NullPointerException here, so no consumer that gets
    // its PottoConfig through this factory ever receives null.
    Objects.requireNonNull(pottoConfig, "Cannot return null from a non-@Nullable @Provides method");
    return pottoConfig;
  }
}
