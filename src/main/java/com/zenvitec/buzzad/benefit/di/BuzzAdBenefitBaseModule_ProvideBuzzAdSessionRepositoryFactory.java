/*
 * Builds a BuzzAdSessionRepository from a BuzzAdBenefitCore by calling the base module's shared
 * INSTANCE. Each get() fetches the core from coreProvider again and hands it to the static method,
 * which rejects a null result. No value is cached here, so whether callers share one repository
 * depends on the provider and on any scoping around this factory.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory implements Factory<BuzzAdSessionRepository> {
  public final Provider<BuzzAdBenefitCore> coreProvider;

  public BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory(
      Provider<BuzzAdBenefitCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  public static BuzzAdSessionRepository provideBuzzAdSessionRepository(BuzzAdBenefitCore core) {
    return Objects.requireNonNull(BuzzAdBenefitBaseModule.INSTANCE.provideBuzzAdSessionRepository(core),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BuzzAdSessionRepository get() {
    return provideBuzzAdSessionRepository(coreProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory create(
      Provider<BuzzAdBenefitCore> coreProvider) {
    return new BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory(coreProvider);
  }
}
