/*
 * Provides a GetUserContextUsecase by passing a UserContextModule to the base module's shared
 * INSTANCE. get() re-reads the module from its provider each time, so nothing is cached at this
 * level. The static helper converts a null result into a NullPointerException carrying the message
 * below.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory implements Factory<GetUserContextUsecase> {
  public final Provider<UserContextModule> userContextModuleProvider;

  public BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory(
      Provider<UserContextModule> userContextModuleProvider) {
    this.userContextModuleProvider = userContextModuleProvider;
  }

  public static GetUserContextUsecase provideGetUserContextUseCase(
      UserContextModule userContextModule) {
    return Objects.requireNonNull(BuzzAdBenefitBaseModule.INSTANCE.provideGetUserContextUseCase(userContextModule),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetUserContextUsecase get() {
    return provideGetUserContextUseCase(userContextModuleProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the no-argument factories that hand out one shared
   * holder instance.
   */
  public static BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory create(
      Provider<UserContextModule> userContextModuleProvider) {
    return new BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory(userContextModuleProvider);
  }
}
