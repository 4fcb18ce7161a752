/*
 * Supplies a BaseRewardUseCase for Dagger; get() fetches the BuzzAdBenefitBaseComponent from its
 * provider and passes it to BuzzAdBenefitModule.INSTANCE.providesBaseRewardUseCase.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvidesBaseRewardUseCaseFactory implements Factory<BaseRewardUseCase> {
  /**
   * Kept as a provider so the component is looked up on each get() call, not when this factory is
   * built.
   */
  public final Provider<BuzzAdBenefitBaseComponent> componentProvider;

  public BuzzAdBenefitModule_ProvidesBaseRewardUseCaseFactory(
      Provider<BuzzAdBenefitBaseComponent> componentProvider) {
    this.componentProvider = componentProvider;
  }

  @Override
  public BaseRewardUseCase get() {
    return providesBaseRewardUseCase(componentProvider.get());
  }

  public static BuzzAdBenefitModule_ProvidesBaseRewardUseCaseFactory create(
      Provider<BuzzAdBenefitBaseComponent> componentProvider) {
    return new BuzzAdBenefitModule_ProvidesBaseRewardUseCaseFactory(componentProvider);
  }

  public static BaseRewardUseCase providesBaseRewardUseCase(BuzzAdBenefitBaseComponent component) {
    // A null from the module raises NullPointerException here, with this message, instead of being
    // injected.
    return Objects.requireNonNull(BuzzAdBenefitModule.INSTANCE.providesBaseRewardUseCase(component), "Cannot return null from a non-@Nullable @Provides method");
  }
}
