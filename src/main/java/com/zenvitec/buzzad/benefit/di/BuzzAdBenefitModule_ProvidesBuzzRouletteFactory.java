/*
 * Supplies an SdkFeedGame for Dagger through BuzzAdBenefitModule.INSTANCE.providesBuzzRoulette.
 * The call takes no inputs, so the factory holds no state and create() always returns the single
 * instance kept in InstanceHolder.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;

import dagger.internal.Factory;

import java.util.Objects;

public final class BuzzAdBenefitModule_ProvidesBuzzRouletteFactory implements Factory<SdkFeedGame> {
  @Override
  public SdkFeedGame get() {
    return providesBuzzRoulette();
  }

  public static BuzzAdBenefitModule_ProvidesBuzzRouletteFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SdkFeedGame providesBuzzRoulette() {
    // requireNonNull turns a null game from the module into a NullPointerException with a fixed
    // message.
    return Objects.requireNonNull(BuzzAdBenefitModule.INSTANCE.providesBuzzRoulette(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class InstanceHolder {
    public static final BuzzAdBenefitModule_ProvidesBuzzRouletteFactory INSTANCE = new BuzzAdBenefitModule_ProvidesBuzzRouletteFactory();
  }
}
