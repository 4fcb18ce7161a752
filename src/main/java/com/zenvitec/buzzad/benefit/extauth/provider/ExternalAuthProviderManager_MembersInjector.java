/*
 * Assigns the two use-case dependencies of an ExternalAuthProviderManager after the object exists,
 * because the manager receives them through fields rather than through its constructor.
 * injectMembers pulls one value from each stored provider and passes it to the matching static
 * setter. The static setters can also be called directly, which is what the component in this
 * document does with objects it builds itself.
 */
package com.zenvitec.buzzad.benefit.extauth.provider;

import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase;

public final class ExternalAuthProviderManager_MembersInjector implements dagger.MembersInjector<ExternalAuthProviderManager> {
  /**
   * Queried once per injectMembers call; whether that yields a fresh or a shared use case is up to
   * the provider.
   */
  public final javax.inject.Provider<LoadExternalAuthCurrentProviderUseCase> loadExternalAuthCurrentProviderUseCaseProvider;
  
  public final javax.inject.Provider<LoadExternalAuthAccountIdUseCase> loadExternalAuthAccountIdUseCaseProvider;
  
  public ExternalAuthProviderManager_MembersInjector(
      javax.inject.Provider<LoadExternalAuthCurrentProviderUseCase> loadExternalAuthCurrentProviderUseCaseProvider,
      javax.inject.Provider<LoadExternalAuthAccountIdUseCase> loadExternalAuthAccountIdUseCaseProvider) {
    this.loadExternalAuthCurrentProviderUseCaseProvider = loadExternalAuthCurrentProviderUseCaseProvider;
    this.loadExternalAuthAccountIdUseCaseProvider = loadExternalAuthAccountIdUseCaseProvider;
  }

  @Override
  public void injectMembers(ExternalAuthProviderManager instance) {
    // Each get() runs just before its assignment, so if the second provider throws, the
    // current-provider field is already set and the account-id field is not.
    injectLoadExternalAuthCurrentProviderUseCase(instance, loadExternalAuthCurrentProviderUseCaseProvider.get());
    injectLoadExternalAuthAccountIdUseCase(instance, loadExternalAuthAccountIdUseCaseProvider.get());
  }

  public static dagger.MembersInjector<ExternalAuthProviderManager> create(
      javax.inject.Provider<LoadExternalAuthCurrentProviderUseCase> loadExternalAuthCurrentProviderUseCaseProvider,
      javax.inject.Provider<LoadExternalAuthAccountIdUseCase> loadExternalAuthAccountIdUseCaseProvider) {
    return new ExternalAuthProviderManager_MembersInjector(loadExternalAuthCurrentProviderUseCaseProvider, loadExternalAuthAccountIdUseCaseProvider);
  }

  public static void injectLoadExternalAuthAccountIdUseCase(ExternalAuthProviderManager instance,
      LoadExternalAuthAccountIdUseCase loadExternalAuthAccountIdUseCase) {
    // A plain field write with no null check, so passing null leaves the field null.
    instance.loadExternalAuthAccountIdUseCase = loadExternalAuthAccountIdUseCase;
  }

  public static void injectLoadExternalAuthCurrentProviderUseCase(
      ExternalAuthProviderManager instance,
      LoadExternalAuthCurrentProviderUseCase loadExternalAuthCurrentProviderUseCase) {
    instance.loadExternalAuthCurrentProviderUseCase = loadExternalAuthCurrentProviderUseCase;
  }
}
