/*
 * Dagger factory for LotteryUseCase: get takes a LotteryRepository from the provider and passes it
 * to newInstance, which calls the constructor.
 */
package com.zenvitec.lottery;

import com.zenvitec.lottery.domain.LotteryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LotteryUseCase_Factory implements Factory<LotteryUseCase> {
    private final Provider<LotteryRepository> repositoryProvider;

    public LotteryUseCase_Factory(Provider<LotteryRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static LotteryUseCase_Factory create(Provider<LotteryRepository> repositoryProvider) {
        return new LotteryUseCase_Factory(repositoryProvider);
    }

    public static LotteryUseCase newInstance(LotteryRepository repository) {
        return new LotteryUseCase(repository);
    }

    @Override
    public LotteryUseCase get() {
        // The provider is asked again on each get, and a new use case is built every time.
        return newInstance(repositoryProvider.get());
    }
}
