/*
 * Supplies the AuthManager for Dagger by taking a BuzzAdBenefitCore from its provider and asking
 * BuzzAdBenefitModule.INSTANCE for the manager built from it.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvidesAuthManagerFactory implements Factory<AuthManager> {
  public final Provider<BuzzAdBenefitCore> coreProvider;

  public BuzzAdBenefitModule_ProvidesAuthManagerFactory(Provider<BuzzAdBenefitCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public AuthManager get() {
    return providesAuthManager(coreProvider.get());
  }

  public static BuzzAdBenefitModule_ProvidesAuthManagerFactory create(
      Provider<BuzzAdBenefitCore> coreProvider) {
    return new BuzzAdBenefitModule_ProvidesAuthManagerFactory(coreProvider);
  }

  /**
   * Objects.requireNonNull throws a NullPointerException carrying this message if the module
   * returns null, so a missing manager fails at injection time rather than later at a call site.
   */
  public static AuthManager providesAuthManager(BuzzAdBenefitCore core) {
    return Objects.requireNonNull(BuzzAdBenefitModule.INSTANCE.providesAuthManager(core), "Cannot return null from a non-@Nullable @Provides method");
  }
}
