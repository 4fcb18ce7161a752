/*
 * Supplies a LotteryServiceApi to Dagger. get() takes a Retrofit from the injected provider and
 * hands it to the static provideLotteryServiceApi, which delegates to LotteryModule.INSTANCE and
 * refuses a null result.
 */
package com.zenvitec.lottery.di;

import com.zenvitec.lottery.api.LotteryServiceApi;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LotteryModule_ProvideLotteryServiceApiFactory implements Factory<LotteryServiceApi> {
    /**
     * Not read at construction; it is queried once on each get() call.
     */
    public final Provider<Retrofit> provider;

    public LotteryModule_ProvideLotteryServiceApiFactory(Provider<Retrofit> retrofitProvider) {
        this.provider = retrofitProvider;
    }

    public static LotteryModule_ProvideLotteryServiceApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new LotteryModule_ProvideLotteryServiceApiFactory(retrofitProvider);
    }

    public static LotteryServiceApi provideLotteryServiceApi(Retrofit retrofit) {
        // A null from the module throws NullPointerException with this message instead of being
        // injected.
        return Objects.requireNonNull(LotteryModule.INSTANCE.provideLotteryServiceApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public LotteryServiceApi get() {
        return provideLotteryServiceApi(this.provider.get());
    }
}
