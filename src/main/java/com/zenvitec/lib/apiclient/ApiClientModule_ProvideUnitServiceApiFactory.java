/*
 * A Dagger factory for UnitServiceApi. get fetches a Retrofit from its provider on every call and
 * passes it to ApiClientModule.provideUnitServiceApi. The static create method builds the factory,
 * and the static provide method calls the module without a factory instance.
 */
package com.zenvitec.lib.apiclient;

import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiClientModule_ProvideUnitServiceApiFactory implements Factory<UnitServiceApi> {
    private final ApiClientModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ApiClientModule_ProvideUnitServiceApiFactory(ApiClientModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ApiClientModule_ProvideUnitServiceApiFactory create(ApiClientModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiClientModule_ProvideUnitServiceApiFactory(module, retrofitProvider);
    }

    public static UnitServiceApi provideUnitServiceApi(ApiClientModule instance, Retrofit retrofit) {
        // A null result from the module throws here instead of reaching the injection site.
        return Preconditions.checkNotNullFromProvides(instance.provideUnitServiceApi(retrofit));
    }

    @Override
    public UnitServiceApi get() {
        return provideUnitServiceApi(module, retrofitProvider.get());
    }
}
