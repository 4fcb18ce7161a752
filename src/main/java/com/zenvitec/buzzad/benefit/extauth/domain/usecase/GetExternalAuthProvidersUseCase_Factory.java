/*
 * Dagger factory for GetExternalAuthProvidersUseCase. It is bound to the concrete
 * ExternalAuthProviderRepositoryImpl rather than the interface, so the graph must be able to
 * provide that class itself. newInstance passes the object to the constructor, which accepts it as
 * an ExternalAuthProviderRepository.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase;

import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthProviderRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetExternalAuthProvidersUseCase_Factory implements Factory<GetExternalAuthProvidersUseCase> {
  private final Provider<ExternalAuthProviderRepositoryImpl> repositoryProvider;

  public GetExternalAuthProvidersUseCase_Factory(Provider<ExternalAuthProviderRepositoryImpl> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetExternalAuthProvidersUseCase get() {
    // Each get asks the provider again and constructs a new use case.
    return newInstance(repositoryProvider.get());
  }

  public static GetExternalAuthProvidersUseCase_Factory create(Provider<ExternalAuthProviderRepositoryImpl> repositoryProvider) {
    return new GetExternalAuthProvidersUseCase_Factory(repositoryProvider);
  }

  public static GetExternalAuthProvidersUseCase newInstance(ExternalAuthProviderRepositoryImpl repository) {
    return new GetExternalAuthProvidersUseCase(repository);
  }
}
