/*
 * Builds ArticleRemoteDataSourceRetrofit instances for Dagger from three providers: a Context, a
 * String and a Retrofit. Each get() call pulls a fresh value from every provider and hands them to
 * newInstance, which passes them positionally to the constructor. create is the static entry point
 * that wraps the providers into a factory.
 */
package com.zenvitec.buzzad.benefit.core.article.data.source;

import android.content.Context;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class ArticleRemoteDataSourceRetrofit_Factory implements Factory<ArticleRemoteDataSourceRetrofit> {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<String> stringProvider;
    public final javax.inject.Provider<Retrofit> retrofitProvider;

    public ArticleRemoteDataSourceRetrofit_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<String> stringProvider, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ArticleRemoteDataSourceRetrofit get() {
        // Providers are read in constructor order, and the String provider fills the userAgent
        // parameter.
        return newInstance(contextProvider.get(), stringProvider.get(), retrofitProvider.get());
    }

    public static ArticleRemoteDataSourceRetrofit_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<String> stringProvider, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ArticleRemoteDataSourceRetrofit_Factory(contextProvider, stringProvider, retrofitProvider);
    }

    public static ArticleRemoteDataSourceRetrofit newInstance(Context context, String userAgent, Retrofit retrofit) {
        return new ArticleRemoteDataSourceRetrofit(context, userAgent, retrofit);
    }
}
