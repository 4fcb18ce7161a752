/*
 * Supplies the point-info use case from the module through a single shared factory returned by
 * create(). Its get() calls the static proxy, which fetches the use case from the module singleton
 * and throws on null.
 */
package com.zenvitec.buzzad.benefit.extauth.di;

import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;

import dagger.internal.Factory;

import java.util.Objects;

public final class ExtauthModule_ProvideSetPointInfoUseCaseFactory
    implements Factory<SetPointInfoUsecase> {
  public static ExtauthModule_ProvideSetPointInfoUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Proxies
   * {@link ExtauthModule#provideSetPointInfoUseCase()}.
   */
  public static SetPointInfoUsecase provideSetPointInfoUseCase() {
    SetPointInfoUsecase usecase = ExtauthModule.INSTANCE.provideSetPointInfoUseCase();
    // Turns a null from the module into an immediate NullPointerException with a fixed message
    // rather than passing null on to the view model factory.
    Objects.requireNonNull(usecase, "Cannot return null from a non-@Nullable @Provides method");
    return usecase;
  }

  @Override
  public SetPointInfoUsecase get() {
    return provideSetPointInfoUseCase();
  }

  public static final class InstanceHolder {
    /**
     * Created once, when create() first reads this field, and returned by every later create()
     * call.
     */
    public static final ExtauthModule_ProvideSetPointInfoUseCaseFactory INSTANCE =
        new ExtauthModule_ProvideSetPointInfoUseCaseFactory();
  }
}
