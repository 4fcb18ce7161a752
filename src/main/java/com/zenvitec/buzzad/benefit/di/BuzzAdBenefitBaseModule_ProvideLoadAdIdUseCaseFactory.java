/*
 * Supplies a LoadAdIdUseCase from the base module's shared INSTANCE; it takes no inputs, so
 * create() always returns the one holder-held factory.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.auth.LoadAdIdUseCase;

import dagger.internal.Factory;

import java.util.Objects;

public final class BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory implements Factory<LoadAdIdUseCase> {
  @Override
  public LoadAdIdUseCase get() {
    return provideLoadAdIdUseCase();
  }

  public static BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static path used by get(); it null-checks the module's result, so callers receive either a use
   * case or a NullPointerException.
   */
  public static LoadAdIdUseCase provideLoadAdIdUseCase() {
    return Objects.requireNonNull(BuzzAdBenefitBaseModule.INSTANCE.provideLoadAdIdUseCase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class InstanceHolder {
    public static final BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory INSTANCE = new BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory();
  }
}
