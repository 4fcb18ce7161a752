/*
 * Supplies the BuzzAdBenefitCore from BuzzAdBenefitModule's shared INSTANCE; since it takes no
 * inputs, it exposes one lazily created factory through its holder class.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;

import dagger.internal.Factory;

import java.util.Objects;

public final class BuzzAdBenefitModule_ProvideCoreFactory implements Factory<BuzzAdBenefitCore> {
  @Override
  public BuzzAdBenefitCore get() {
    return provideCore();
  }

  public static BuzzAdBenefitModule_ProvideCoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null core from the module surfaces here as a NullPointerException, so callers never receive
   * null.
   */
  public static BuzzAdBenefitCore provideCore() {
    return Objects.requireNonNull(BuzzAdBenefitModule.INSTANCE.provideCore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class InstanceHolder {
    public static final BuzzAdBenefitModule_ProvideCoreFactory INSTANCE = new BuzzAdBenefitModule_ProvideCoreFactory();
  }
}
