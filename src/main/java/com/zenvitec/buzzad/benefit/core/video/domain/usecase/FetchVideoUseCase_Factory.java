/*
 * Dagger factory that builds a new FetchVideoUseCase on each get from the VideoRepository
 * provider's current value; create only stores the provider.
 */
package com.zenvitec.buzzad.benefit.core.video.domain.usecase;

import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchVideoUseCase_Factory implements Factory<FetchVideoUseCase> {
  private final Provider<VideoRepository> repositoryProvider;

  public FetchVideoUseCase_Factory(Provider<VideoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchVideoUseCase get() {
    // Each get asks the provider again and calls the constructor through newInstance.
    return newInstance(repositoryProvider.get());
  }

  public static FetchVideoUseCase_Factory create(Provider<VideoRepository> repositoryProvider) {
    return new FetchVideoUseCase_Factory(repositoryProvider);
  }

  public static FetchVideoUseCase newInstance(VideoRepository repository) {
    return new FetchVideoUseCase(repository);
  }
}
