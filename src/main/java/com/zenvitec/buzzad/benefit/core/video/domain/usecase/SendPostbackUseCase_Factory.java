/*
 * Dagger factory that builds a new SendPostbackUseCase on each get from the
 * VideoPostbackRepository provider's current value. create only stores the provider, and
 * newInstance is the plain constructor call.
 */
package com.zenvitec.buzzad.benefit.core.video.domain.usecase;

import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPostbackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendPostbackUseCase_Factory implements Factory<SendPostbackUseCase> {
  private final Provider<VideoPostbackRepository> repositoryProvider;

  public SendPostbackUseCase_Factory(Provider<VideoPostbackRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SendPostbackUseCase get() {
    // The repository provider is asked on every get, so nothing is cached here.
    return newInstance(repositoryProvider.get());
  }

  public static SendPostbackUseCase_Factory create(Provider<VideoPostbackRepository> repositoryProvider) {
    return new SendPostbackUseCase_Factory(repositoryProvider);
  }

  public static SendPostbackUseCase newInstance(VideoPostbackRepository repository) {
    return new SendPostbackUseCase(repository);
  }
}
