/*
 * Dagger factory that builds a CustomPreviewMessageUseCase from a String and a
 * CustomPreviewMessageRepository, each obtained from its own provider. get() reads both providers
 * at call time. newInstance takes the two values in the same order as the use case constructor, so
 * the String goes first.
 */
package com.zenvitec.buzzad.benefit.pop.preview.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageUseCase_Factory implements Factory<CustomPreviewMessageUseCase> {
  public final Provider<String> stringProvider;

  public final Provider<CustomPreviewMessageRepository> repositoryProvider;

  public CustomPreviewMessageUseCase_Factory(Provider<String> stringProvider,
      Provider<CustomPreviewMessageRepository> repositoryProvider) {
    this.stringProvider = stringProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CustomPreviewMessageUseCase get() {
    // Both providers are read on every get(), so each use case gets whatever String and repository
    // they yield at that moment.
    return newInstance(stringProvider.get(), repositoryProvider.get());
  }

  public static CustomPreviewMessageUseCase_Factory create(Provider<String> stringProvider,
      Provider<CustomPreviewMessageRepository> repositoryProvider) {
    return new CustomPreviewMessageUseCase_Factory(stringProvider, repositoryProvider);
  }

  public static CustomPreviewMessageUseCase newInstance(String stringId,
      CustomPreviewMessageRepository repository) {
    return new CustomPreviewMessageUseCase(stringId, repository);
  }
}
