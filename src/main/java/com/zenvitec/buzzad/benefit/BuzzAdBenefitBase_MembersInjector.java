/*
 * Dagger members injector that sets the core and config fields of an existing BuzzAdBenefitBase
 * from two providers. injectMembers asks each provider for a value on every call, core first and
 * then config, so provider scoping decides whether instances are shared. Each static inject method
 * sets one field and works without a provider.
 */
package com.zenvitec.buzzad.benefit;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzAdBenefitBase_MembersInjector implements MembersInjector<BuzzAdBenefitBase> {
  private final Provider<BuzzAdBenefitCore> coreProvider;
  private final Provider<BuzzAdBenefitBaseConfig> configProvider;

  public BuzzAdBenefitBase_MembersInjector(Provider<BuzzAdBenefitCore> coreProvider,
      Provider<BuzzAdBenefitBaseConfig> configProvider) {
    this.coreProvider = coreProvider;
    this.configProvider = configProvider;
  }

  public static MembersInjector<BuzzAdBenefitBase> create(Provider<BuzzAdBenefitCore> coreProvider,
      Provider<BuzzAdBenefitBaseConfig> configProvider) {
    return new BuzzAdBenefitBase_MembersInjector(coreProvider, configProvider);
  }

  @Override
  public void injectMembers(BuzzAdBenefitBase instance) {
    injectCore(instance, coreProvider.get());
    injectConfig(instance, configProvider.get());
  }

  public static void injectCore(BuzzAdBenefitBase instance, BuzzAdBenefitCore core) {
    // Writes the field directly, so BuzzAdBenefitBase must keep core and config non-private.
    instance.core = core;
  }

  public static void injectConfig(BuzzAdBenefitBase instance, BuzzAdBenefitBaseConfig config) {
    instance.config = config;
  }
}
