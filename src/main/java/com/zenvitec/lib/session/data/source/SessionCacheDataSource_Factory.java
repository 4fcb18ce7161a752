/*
 * Dagger factory for SessionCacheDataSource: get takes a SessionCache and a Scheduler from their
 * providers and passes them to newInstance, which calls the constructor.
 */
package com.zenvitec.lib.session.data.source;

import com.zenvitec.lib.session.data.cache.SessionCache;
import io.reactivex.Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionCacheDataSource_Factory implements Factory<SessionCacheDataSource> {
    private final Provider<SessionCache> cacheProvider;
    /**
     * The Scheduler is matched by type only within this class, so whoever calls create decides
     * which scheduler the cache work runs on.
     */
    private final Provider<Scheduler> ioSchedulerProvider;

    public SessionCacheDataSource_Factory(Provider<SessionCache> cacheProvider, Provider<Scheduler> ioSchedulerProvider) {
        this.cacheProvider = cacheProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
    }

    public static SessionCacheDataSource_Factory create(Provider<SessionCache> cacheProvider, Provider<Scheduler> ioSchedulerProvider) {
        return new SessionCacheDataSource_Factory(cacheProvider, ioSchedulerProvider);
    }

    public static SessionCacheDataSource newInstance(SessionCache cache, Scheduler ioScheduler) {
        return new SessionCacheDataSource(cache, ioScheduler);
    }

    @Override
    public SessionCacheDataSource get() {
        // A new data source is built on every get.
        return newInstance(cacheProvider.get(), ioSchedulerProvider.get());
    }
}
