/*
 * Dagger Factory for LotteryRepositoryImpl. The dependency is typed as the LotteryDataSource
 * interface, so the binding that supplies the provider decides the implementation. Each get asks
 * the provider and builds a new repository.
 */
package com.zenvitec.lottery.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LotteryRepositoryImpl_Factory implements Factory<LotteryRepositoryImpl> {
    private final Provider<LotteryDataSource> dataSourceProvider;

    public LotteryRepositoryImpl_Factory(Provider<LotteryDataSource> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    public static LotteryRepositoryImpl_Factory create(Provider<LotteryDataSource> dataSourceProvider) {
        return new LotteryRepositoryImpl_Factory(dataSourceProvider);
    }

    public static LotteryRepositoryImpl newInstance(LotteryDataSource dataSource) {
        return new LotteryRepositoryImpl(dataSource);
    }

    @Override
    public LotteryRepositoryImpl get() {
        return newInstance(dataSourceProvider.get());
    }
}
