/*
 * Assigns three use-case dependencies to an ExternalAuthProviderTickerManager: the
 * current-provider loader and the pair that increments and reads the ad-click count. injectMembers
 * draws one value from each of its three stored providers, in the order current provider,
 * increment, load. It hands each value to a static setter that writes the instance's field. The
 * static setters need no injector instance, so the component in this document can fill the fields
 * with objects it constructs itself.
 */
package com.zenvitec.buzzad.benefit.extauth.provider;

import com.zenvitec.buzzad.benefit.extauth.domain.usecase.IncrementExternalAuthAdClickCountUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAdClickCountUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase;

public final class ExternalAuthProviderTickerManager_MembersInjector implements dagger.MembersInjector<ExternalAuthProviderTickerManager> {
  /**
   * Holds providers rather than values, so each injectMembers call asks them again and a reused
   * injector may hand different instances to different managers.
   */
  public final javax.inject.Provider<LoadExternalAuthCurrentProviderUseCase> loadExternalAuthCurrentProviderUseCaseProvider;
  
  public final javax.inject.Provider<IncrementExternalAuthAdClickCountUseCase> incrementExternalAuthAdClickCountUseCaseProvider;
  
  public final javax.inject.Provider<LoadExternalAuthAdClickCountUseCase> loadExternalAuthAdClickCountUseCaseProvider;
  
  public ExternalAuthProviderTickerManager_MembersInjector(
      javax.inject.Provider<LoadExternalAuthCurrentProviderUseCase> loadExternalAuthCurrentProviderUseCaseProvider,
      javax.inject.Provider<IncrementExternalAuthAdClickCountUseCase> incrementExternalAuthAdClickCountUseCaseProvider,
      javax.inject.Provider<LoadExternalAuthAdClickCountUseCase> loadExternalAuthAdClickCountUseCaseProvider) {
    this.loadExternalAuthCurrentProviderUseCaseProvider = loadExternalAuthCurrentProviderUseCaseProvider;
    this.incrementExternalAuthAdClickCountUseCaseProvider = incrementExternalAuthAdClickCountUseCaseProvider;
    this.loadExternalAuthAdClickCountUseCaseProvider = loadExternalAuthAdClickCountUseCaseProvider;
  }

  @Override
  public void injectMembers(ExternalAuthProviderTickerManager instance) {
    // Fields are written one by one, so a get() that throws part-way leaves the earlier fields set
    // and the later ones unchanged.
    injectLoadExternalAuthCurrentProviderUseCase(instance, loadExternalAuthCurrentProviderUseCaseProvider.get());
    injectIncrementExternalAuthAdClickCountUseCase(instance, incrementExternalAuthAdClickCountUseCaseProvider.get());
    injectLoadExternalAuthAdClickCountUseCase(instance, loadExternalAuthAdClickCountUseCaseProvider.get());
  }

  public static dagger.MembersInjector<ExternalAuthProviderTickerManager> create(
      javax.inject.Provider<LoadExternalAuthCurrentProviderUseCase> loadExternalAuthCurrentProviderUseCaseProvider,
      javax.inject.Provider<IncrementExternalAuthAdClickCountUseCase> incrementExternalAuthAdClickCountUseCaseProvider,
      javax.inject.Provider<LoadExternalAuthAdClickCountUseCase> loadExternalAuthAdClickCountUseCaseProvider) {
    // Arguments pass straight through in constructor order; the two click-count providers have
    // different types, so the compiler rejects a swapped pair.
    return new ExternalAuthProviderTickerManager_MembersInjector(loadExternalAuthCurrentProviderUseCaseProvider, incrementExternalAuthAdClickCountUseCaseProvider, loadExternalAuthAdClickCountUseCaseProvider);
  }

  public static void injectIncrementExternalAuthAdClickCountUseCase(
      ExternalAuthProviderTickerManager instance,
      IncrementExternalAuthAdClickCountUseCase incrementExternalAuthAdClickCountUseCase) {
    // No null check: a null argument is stored as null.
    instance.incrementExternalAuthAdClickCountUseCase = incrementExternalAuthAdClickCountUseCase;
  }

  public static void injectLoadExternalAuthAdClickCountUseCase(
      ExternalAuthProviderTickerManager instance,
      LoadExternalAuthAdClickCountUseCase loadExternalAuthAdClickCountUseCase) {
    instance.loadExternalAuthAdClickCountUseCase = loadExternalAuthAdClickCountUseCase;
  }

  public static void injectLoadExternalAuthCurrentProviderUseCase(
      ExternalAuthProviderTickerManager instance,
      LoadExternalAuthCurrentProviderUseCase loadExternalAuthCurrentProviderUseCase) {
    instance.loadExternalAuthCurrentProviderUseCase = loadExternalAuthCurrentProviderUseCase;
  }
}
