/*
 * Dagger factory that turns a provider of ExternalAuthAccountRepository into
 * GetExternalAuthAccountUseCase instances. The generated component enters through create; get
 * pulls a repository from the provider and hands it to newInstance, a plain constructor call.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase;

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetExternalAuthAccountUseCase_Factory implements Factory<GetExternalAuthAccountUseCase> {
  private final Provider<ExternalAuthAccountRepository> repositoryProvider;

  public GetExternalAuthAccountUseCase_Factory(Provider<ExternalAuthAccountRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetExternalAuthAccountUseCase get() {
    // A fresh use case per call; any sharing of the repository depends on the provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static GetExternalAuthAccountUseCase_Factory create(Provider<ExternalAuthAccountRepository> repositoryProvider) {
    return new GetExternalAuthAccountUseCase_Factory(repositoryProvider);
  }

  public static GetExternalAuthAccountUseCase newInstance(ExternalAuthAccountRepository repository) {
    return new GetExternalAuthAccountUseCase(repository);
  }
}
