/*
 * Dagger factory for ResetExternalAuthSessionUseCase. Unlike the load and cache factories, it
 * depends on the concrete ExternalAuthSessionRepositoryImpl, so that class must be injectable on
 * its own. get fetches an instance from the provider, and newInstance hands it to the constructor
 * as the repository interface.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase;

import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthSessionRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetExternalAuthSessionUseCase_Factory implements Factory<ResetExternalAuthSessionUseCase> {
  private final Provider<ExternalAuthSessionRepositoryImpl> repositoryProvider;

  public ResetExternalAuthSessionUseCase_Factory(Provider<ExternalAuthSessionRepositoryImpl> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ResetExternalAuthSessionUseCase get() {
    // Constructs a new use case on every call.
    return newInstance(repositoryProvider.get());
  }

  public static ResetExternalAuthSessionUseCase_Factory create(Provider<ExternalAuthSessionRepositoryImpl> repositoryProvider) {
    return new ResetExternalAuthSessionUseCase_Factory(repositoryProvider);
  }

  public static ResetExternalAuthSessionUseCase newInstance(ExternalAuthSessionRepositoryImpl repository) {
    return new ResetExternalAuthSessionUseCase(repository);
  }
}
