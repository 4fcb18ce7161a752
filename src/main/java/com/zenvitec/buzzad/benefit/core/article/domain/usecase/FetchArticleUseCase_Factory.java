/*
 * Supplies FetchArticleUseCase instances through Dagger's Factory interface, resolving the
 * ArticleRepository from its provider at each get() call and passing it to the constructor via
 * newInstance.
 */
package com.zenvitec.buzzad.benefit.core.article.domain.usecase;

import com.zenvitec.buzzad.benefit.core.article.domain.repository.ArticleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchArticleUseCase_Factory implements Factory<FetchArticleUseCase> {
    public final Provider<ArticleRepository> repositoryProvider;

    public FetchArticleUseCase_Factory(Provider<ArticleRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public FetchArticleUseCase get() {
        // A new use case is built on every call, and the factory holds no instance of its own.
        return newInstance(repositoryProvider.get());
    }

    public static FetchArticleUseCase_Factory create(Provider<ArticleRepository> repositoryProvider) {
        return new FetchArticleUseCase_Factory(repositoryProvider);
    }

    public static FetchArticleUseCase newInstance(ArticleRepository repository) {
        return new FetchArticleUseCase(repository);
    }
}
