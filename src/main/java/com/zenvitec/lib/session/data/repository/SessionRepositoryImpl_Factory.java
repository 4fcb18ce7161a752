/*
 * Dagger factory for SessionRepositoryImpl: get takes one SessionDataSource from each provider and
 * passes both to newInstance, which calls the constructor.
 */
package com.zenvitec.lib.session.data.repository;

import com.zenvitec.lib.session.data.source.SessionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionRepositoryImpl_Factory implements Factory<SessionRepositoryImpl> {
    /**
     * Both providers yield the same SessionDataSource type, so only argument order keeps the cache
     * source local and the API source remote; swapping them still compiles.
     */
    private final Provider<SessionDataSource> localDataSourceProvider;
    private final Provider<SessionDataSource> remoteDataSourceProvider;

    public SessionRepositoryImpl_Factory(Provider<SessionDataSource> localDataSourceProvider, Provider<SessionDataSource> remoteDataSourceProvider) {
        this.localDataSourceProvider = localDataSourceProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    public static SessionRepositoryImpl_Factory create(Provider<SessionDataSource> localDataSourceProvider, Provider<SessionDataSource> remoteDataSourceProvider) {
        return new SessionRepositoryImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
    }

    public static SessionRepositoryImpl newInstance(SessionDataSource localDataSource, SessionDataSource remoteDataSource) {
        return new SessionRepositoryImpl(localDataSource, remoteDataSource);
    }

    @Override
    public SessionRepositoryImpl get() {
        // Local goes first, matching the SessionRepositoryImpl constructor.
        return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
    }
}
