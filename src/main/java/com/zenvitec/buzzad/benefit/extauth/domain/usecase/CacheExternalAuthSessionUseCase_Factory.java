/*
 * Dagger factory for CacheExternalAuthSessionUseCase: the generated component calls create with a
 * repository provider, and get builds the use case through newInstance, which generated code can
 * also call directly with a repository in hand.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase;

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthSessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheExternalAuthSessionUseCase_Factory implements Factory<CacheExternalAuthSessionUseCase> {
  private final Provider<ExternalAuthSessionRepository> repositoryProvider;

  public CacheExternalAuthSessionUseCase_Factory(Provider<ExternalAuthSessionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CacheExternalAuthSessionUseCase get() {
    // Builds a new use case on each call; whether the repository is shared is up to the provider's
    // scope.
    return newInstance(repositoryProvider.get());
  }

  public static CacheExternalAuthSessionUseCase_Factory create(Provider<ExternalAuthSessionRepository> repositoryProvider) {
    return new CacheExternalAuthSessionUseCase_Factory(repositoryProvider);
  }

  public static CacheExternalAuthSessionUseCase newInstance(ExternalAuthSessionRepository repository) {
    return new CacheExternalAuthSessionUseCase(repository);
  }
}
