/*
 * Dagger Factory that builds a LotteryRemoteDataSource from a LotteryServiceApi and a
 * LotteryMapper. The two providers are kept at construction and asked only inside get, so each get
 * gets its parts at that moment and builds a new data source. newInstance builds one directly from
 * given parts, without any provider.
 */
package com.zenvitec.lottery.data;

import com.zenvitec.lottery.api.LotteryServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LotteryRemoteDataSource_Factory implements Factory<LotteryRemoteDataSource> {
    private final Provider<LotteryServiceApi> lotteryServiceApiProvider;
    private final Provider<LotteryMapper> mapperProvider;

    public LotteryRemoteDataSource_Factory(Provider<LotteryServiceApi> lotteryServiceApiProvider, Provider<LotteryMapper> mapperProvider) {
        this.lotteryServiceApiProvider = lotteryServiceApiProvider;
        this.mapperProvider = mapperProvider;
    }

    public static LotteryRemoteDataSource_Factory create(Provider<LotteryServiceApi> lotteryServiceApiProvider, Provider<LotteryMapper> mapperProvider) {
        return new LotteryRemoteDataSource_Factory(lotteryServiceApiProvider, mapperProvider);
    }

    public static LotteryRemoteDataSource newInstance(LotteryServiceApi lotteryServiceApi, LotteryMapper mapper) {
        return new LotteryRemoteDataSource(lotteryServiceApi, mapper);
    }

    @Override
    public LotteryRemoteDataSource get() {
        // Arguments follow the constructor's order: service API first, then mapper.
        return newInstance(lotteryServiceApiProvider.get(), mapperProvider.get());
    }
}
