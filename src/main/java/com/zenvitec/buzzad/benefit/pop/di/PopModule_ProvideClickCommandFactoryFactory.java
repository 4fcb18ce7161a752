/*
 * Exposes PopModule.provideClickCommandFactory as a Dagger Factory. The instance form holds
 * providers for context, unit id and base config and resolves all three on every get(), so each
 * call asks the module again. The static form takes plain values for callers that already hold
 * them. Both paths end in the same null check.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.presentation.click.ClickCommandFactory;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class PopModule_ProvideClickCommandFactoryFactory
    implements Factory<ClickCommandFactory> {
  public final PopModule module;

  public final Provider<Context> contextProvider;

  public final Provider<String> unitIdProvider;

  public final Provider<BuzzAdBenefitBaseConfig> configProvider;

  public PopModule_ProvideClickCommandFactoryFactory(
      PopModule module, Provider<Context> contextProvider, Provider<String> unitIdProvider,
      Provider<BuzzAdBenefitBaseConfig> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.unitIdProvider = unitIdProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ClickCommandFactory get() {
    // The providers are read in the order context, unit id, config, matching the order of the
    // module method's parameters.
    return provideClickCommandFactory(module, contextProvider.get(), unitIdProvider.get(), configProvider.get());
  }

  public static PopModule_ProvideClickCommandFactoryFactory create(
      PopModule module, Provider<Context> contextProvider, Provider<String> unitIdProvider,
      Provider<BuzzAdBenefitBaseConfig> configProvider) {
    return new PopModule_ProvideClickCommandFactoryFactory(module, contextProvider, unitIdProvider, configProvider);
  }

  public static ClickCommandFactory provideClickCommandFactory(PopModule instance, Context context,
      String unitId, BuzzAdBenefitBaseConfig config) {
    ClickCommandFactory factory = instance.provideClickCommandFactory(context, unitId, config);
    // A null from the module throws NullPointerException with this message instead of reaching the
    // caller.
    Objects.requireNonNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
