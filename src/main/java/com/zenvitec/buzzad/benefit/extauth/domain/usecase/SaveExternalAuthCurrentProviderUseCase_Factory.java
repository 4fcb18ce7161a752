/*
 * Dagger factory for SaveExternalAuthCurrentProviderUseCase over the
 * ExternalAuthProviderRepository interface. create wraps the provider for the generated component;
 * get resolves a repository at injection time and forwards it to newInstance. newInstance only
 * calls the constructor, so the use case gets whichever repository binding the graph supplies.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase;

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthProviderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveExternalAuthCurrentProviderUseCase_Factory implements Factory<SaveExternalAuthCurrentProviderUseCase> {
  private final Provider<ExternalAuthProviderRepository> repositoryProvider;

  public SaveExternalAuthCurrentProviderUseCase_Factory(Provider<ExternalAuthProviderRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaveExternalAuthCurrentProviderUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SaveExternalAuthCurrentProviderUseCase_Factory create(Provider<ExternalAuthProviderRepository> repositoryProvider) {
    return new SaveExternalAuthCurrentProviderUseCase_Factory(repositoryProvider);
  }

  public static SaveExternalAuthCurrentProviderUseCase newInstance(ExternalAuthProviderRepository repository) {
    return new SaveExternalAuthCurrentProviderUseCase(repository);
  }
}
