/*
 * Yields a SetPointInfoUsecase by handing a UserContextModule to the base module's shared
 * INSTANCE. Like the other user-context factories, get() re-queries its provider on each call and
 * relies on the static method, which throws a NullPointerException rather than return null.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory implements Factory<SetPointInfoUsecase> {
  /**
   * Queried once per get(); if this provider is scoped, the same UserContextModule is reused,
   * otherwise each call may receive a different one.
   */
  public final Provider<UserContextModule> userContextModuleProvider;

  public BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory(
      Provider<UserContextModule> userContextModuleProvider) {
    this.userContextModuleProvider = userContextModuleProvider;
  }

  public static SetPointInfoUsecase provideSetPointInfoUseCase(UserContextModule userContextModule) {
    return Objects.requireNonNull(BuzzAdBenefitBaseModule.INSTANCE.provideSetPointInfoUseCase(userContextModule),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SetPointInfoUsecase get() {
    return provideSetPointInfoUseCase(userContextModuleProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory create(
      Provider<UserContextModule> userContextModuleProvider) {
    return new BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory(userContextModuleProvider);
  }
}
