/*
 * Adapts the module's PrivacyPolicyManager provider method to a Factory. get() reads the use case
 * from the wrapped Provider on each call and passes it to the static method. The static method
 * calls FeedModule.Companion and rejects a null result. DaggerFeedComponent calls that static
 * method directly with its stored use case, so a new manager is built on each request.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class FeedModule_Companion_ProvidePrivacyPolicyManagerFactory implements Factory<PrivacyPolicyManager> {
  public final Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider;

  public FeedModule_Companion_ProvidePrivacyPolicyManagerFactory(
      Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider) {
    this.privacyPolicyUseCaseProvider = privacyPolicyUseCaseProvider;
  }

  @Override
  public PrivacyPolicyManager get() {
    // The provider is consulted on each get(), and no result is cached here.
    return providePrivacyPolicyManager(privacyPolicyUseCaseProvider.get());
  }

  public static FeedModule_Companion_ProvidePrivacyPolicyManagerFactory create(
      Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider) {
    return new FeedModule_Companion_ProvidePrivacyPolicyManagerFactory(privacyPolicyUseCaseProvider);
  }

  public static PrivacyPolicyManager providePrivacyPolicyManager(
      PrivacyPolicyUseCase privacyPolicyUseCase) {
    PrivacyPolicyManager manager = FeedModule.Companion.providePrivacyPolicyManager(privacyPolicyUseCase);
    // A null from the module becomes a NullPointerException at this point rather than a failure
    // inside a caller.
    Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
