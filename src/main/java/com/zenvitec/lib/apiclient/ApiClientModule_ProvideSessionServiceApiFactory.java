/*
 * A Dagger factory that yields a SessionServiceApi. Each get call pulls a Retrofit from its
 * provider and passes it to ApiClientModule.provideSessionServiceApi, so this class caches
 * nothing. The static create and provide methods let a component build the factory or call the
 * module directly.
 */
package com.zenvitec.lib.apiclient;

import com.zenvitec.lib.apiclient.feature.session.SessionServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiClientModule_ProvideSessionServiceApiFactory implements Factory<SessionServiceApi> {
    private final ApiClientModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ApiClientModule_ProvideSessionServiceApiFactory(ApiClientModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ApiClientModule_ProvideSessionServiceApiFactory create(ApiClientModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiClientModule_ProvideSessionServiceApiFactory(module, retrofitProvider);
    }

    public static SessionServiceApi provideSessionServiceApi(ApiClientModule instance, Retrofit retrofit) {
        // checkNotNullFromProvides throws if the module returns null, because the binding is
        // declared non-null.
        return Preconditions.checkNotNullFromProvides(instance.provideSessionServiceApi(retrofit));
    }

    @Override
    public SessionServiceApi get() {
        return provideSessionServiceApi(module, retrofitProvider.get());
    }
}
