/*
 * Dagger factory producing SaveExternalAuthAccountIdUseCase from a provider of
 * ExternalAuthAccountIdRepository. The generated component builds the factory with create and
 * calls get for each injection; get resolves the repository and passes it to newInstance, a direct
 * constructor call.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase;

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountIdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveExternalAuthAccountIdUseCase_Factory implements Factory<SaveExternalAuthAccountIdUseCase> {
  private final Provider<ExternalAuthAccountIdRepository> repositoryProvider;

  public SaveExternalAuthAccountIdUseCase_Factory(Provider<ExternalAuthAccountIdRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaveExternalAuthAccountIdUseCase get() {
    // The factory keeps no instance, so each get returns its own use case.
    return newInstance(repositoryProvider.get());
  }

  public static SaveExternalAuthAccountIdUseCase_Factory create(Provider<ExternalAuthAccountIdRepository> repositoryProvider) {
    return new SaveExternalAuthAccountIdUseCase_Factory(repositoryProvider);
  }

  public static SaveExternalAuthAccountIdUseCase newInstance(ExternalAuthAccountIdRepository repository) {
    return new SaveExternalAuthAccountIdUseCase(repository);
  }
}
