/*
 * Produces a ClearUserContextUsecase from a UserContextModule by delegating to the base module's
 * shared INSTANCE. The module arrives through a provider that is queried again on every get(), and
 * the static method throws a NullPointerException instead of returning null.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory implements Factory<ClearUserContextUsecase> {
  public final Provider<UserContextModule> userContextModuleProvider;

  public BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory(
      Provider<UserContextModule> userContextModuleProvider) {
    this.userContextModuleProvider = userContextModuleProvider;
  }

  /**
   * Usable without a factory instance when the caller already owns a UserContextModule; the same
   * null check applies either way, since get() routes through here.
   */
  public static ClearUserContextUsecase provideClearUserContextUseCase(
      UserContextModule userContextModule) {
    return Objects.requireNonNull(BuzzAdBenefitBaseModule.INSTANCE.provideClearUserContextUseCase(userContextModule),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ClearUserContextUsecase get() {
    return provideClearUserContextUseCase(userContextModuleProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory create(
      Provider<UserContextModule> userContextModuleProvider) {
    return new BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory(userContextModuleProvider);
  }
}
