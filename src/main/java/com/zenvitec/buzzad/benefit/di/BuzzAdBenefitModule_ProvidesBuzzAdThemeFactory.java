/*
 * Supplies the BuzzAdTheme for Dagger from BuzzAdBenefitModule.INSTANCE. The module call takes no
 * inputs, so the factory holds no state and one shared instance serves every caller.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme;

import dagger.internal.Factory;

import java.util.Objects;

public final class BuzzAdBenefitModule_ProvidesBuzzAdThemeFactory implements Factory<BuzzAdTheme> {
  @Override
  public BuzzAdTheme get() {
    return providesBuzzAdTheme();
  }

  public static BuzzAdBenefitModule_ProvidesBuzzAdThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuzzAdTheme providesBuzzAdTheme() {
    return Objects.requireNonNull(BuzzAdBenefitModule.INSTANCE.providesBuzzAdTheme(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holder class defers building that shared factory until create() first touches it, relying on
   * class initialization.
   */
  public static final class InstanceHolder {
    public static final BuzzAdBenefitModule_ProvidesBuzzAdThemeFactory INSTANCE = new BuzzAdBenefitModule_ProvidesBuzzAdThemeFactory();
  }
}
