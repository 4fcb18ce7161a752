/*
 * Dagger factory for LoadExternalAuthSessionUseCase, fed by a provider of the
 * ExternalAuthSessionRepository interface. The generated component obtains the factory through
 * create; get resolves the repository at call time and passes it to newInstance, which just runs
 * the constructor.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase;

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthSessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadExternalAuthSessionUseCase_Factory implements Factory<LoadExternalAuthSessionUseCase> {
  private final Provider<ExternalAuthSessionRepository> repositoryProvider;

  public LoadExternalAuthSessionUseCase_Factory(Provider<ExternalAuthSessionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoadExternalAuthSessionUseCase get() {
    // The factory holds only the provider, so the repository is resolved anew on every get.
    return newInstance(repositoryProvider.get());
  }

  public static LoadExternalAuthSessionUseCase_Factory create(Provider<ExternalAuthSessionRepository> repositoryProvider) {
    return new LoadExternalAuthSessionUseCase_Factory(repositoryProvider);
  }

  public static LoadExternalAuthSessionUseCase newInstance(ExternalAuthSessionRepository repository) {
    return new LoadExternalAuthSessionUseCase(repository);
  }
}
