/*
 * Dagger factory that builds FetchCpsCategoryUseCase around a CpsCategoryRepository. The
 * repository is looked up through the provider only when get runs, not when the factory is
 * created, and each call yields a new use case. newInstance bypasses the provider for callers that
 * already hold a repository.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.CpsCategoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchCpsCategoryUseCase_Factory implements Factory<FetchCpsCategoryUseCase> {
    public final Provider<CpsCategoryRepository> repositoryProvider;

    public FetchCpsCategoryUseCase_Factory(Provider<CpsCategoryRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static FetchCpsCategoryUseCase_Factory create(Provider<CpsCategoryRepository> repositoryProvider) {
        return new FetchCpsCategoryUseCase_Factory(repositoryProvider);
    }

    public static FetchCpsCategoryUseCase newInstance(CpsCategoryRepository cpsCategoryRepository) {
        return new FetchCpsCategoryUseCase(cpsCategoryRepository);
    }

    @Override
    public FetchCpsCategoryUseCase get() {
        return newInstance(this.repositoryProvider.get());
    }
}
