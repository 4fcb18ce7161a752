/*
 * Dependency-injection factory for RequestRewardUseCase. It is fed with the concrete
 * RewardRepositoryImpl, and that object is passed to a constructor typed on RewardRepository.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;

import com.zenvitec.buzzad.benefit.core.ad.data.repository.RewardRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestRewardUseCase_Factory implements Factory<RequestRewardUseCase> {
  private final Provider<RewardRepositoryImpl> repositoryProvider;

  public RequestRewardUseCase_Factory(Provider<RewardRepositoryImpl> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestRewardUseCase get() {
    // Each get() asks the provider for an implementation and builds a new use case around it, with
    // no caching in between.
    return newInstance(repositoryProvider.get());
  }

  public static RequestRewardUseCase_Factory create(Provider<RewardRepositoryImpl> repositoryProvider) {
    return new RequestRewardUseCase_Factory(repositoryProvider);
  }

  public static RequestRewardUseCase newInstance(RewardRepositoryImpl repository) {
    return new RequestRewardUseCase(repository);
  }
}
