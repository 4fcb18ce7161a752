/*
 * Dagger factory for SessionRemoteDataSource: it holds a provider for each of the five constructor
 * arguments, and each get asks all five for a value and passes them in constructor order to
 * newInstance. The constructor and create only store the providers, so nothing is fetched before
 * get.
 */
package com.zenvitec.lib.session.data.source;

import com.zenvitec.lib.apiclient.feature.session.SessionServiceApi;
import io.reactivex.Scheduler;
import com.zenvitec.lib.session.data.mapper.SessionMapper;
import com.zenvitec.lib.session.data.mapper.SessionRequestMapper;
import com.zenvitec.lib.session.data.ParamsBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionRemoteDataSource_Factory implements Factory<SessionRemoteDataSource> {
    private final Provider<SessionServiceApi> sessionServiceApiProvider;
    /**
     * The Scheduler is matched by type alone in this class, so the caller of create decides
     * whether an IO or a main-thread scheduler arrives here.
     */
    private final Provider<Scheduler> ioSchedulerProvider;
    /**
     * The two mapper providers differ in type, so unlike the scheduler they cannot be swapped
     * unnoticed.
     */
    private final Provider<SessionMapper> sessionMapperProvider;
    private final Provider<SessionRequestMapper> sessionRequestMapperProvider;
    private final Provider<ParamsBuilder> paramsBuilderProvider;

    public SessionRemoteDataSource_Factory(Provider<SessionServiceApi> sessionServiceApiProvider, Provider<Scheduler> ioSchedulerProvider, Provider<SessionMapper> sessionMapperProvider, Provider<SessionRequestMapper> sessionRequestMapperProvider, Provider<ParamsBuilder> paramsBuilderProvider) {
        this.sessionServiceApiProvider = sessionServiceApiProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.sessionMapperProvider = sessionMapperProvider;
        this.sessionRequestMapperProvider = sessionRequestMapperProvider;
        this.paramsBuilderProvider = paramsBuilderProvider;
    }

    public static SessionRemoteDataSource_Factory create(Provider<SessionServiceApi> sessionServiceApiProvider, Provider<Scheduler> ioSchedulerProvider, Provider<SessionMapper> sessionMapperProvider, Provider<SessionRequestMapper> sessionRequestMapperProvider, Provider<ParamsBuilder> paramsBuilderProvider) {
        return new SessionRemoteDataSource_Factory(sessionServiceApiProvider, ioSchedulerProvider, sessionMapperProvider, sessionRequestMapperProvider, paramsBuilderProvider);
    }

    public static SessionRemoteDataSource newInstance(SessionServiceApi sessionServiceApi, Scheduler ioScheduler, SessionMapper sessionMapper, SessionRequestMapper sessionRequestMapper, ParamsBuilder paramsBuilder) {
        // Argument order must follow the Kotlin constructor: service API, scheduler, session
        // mapper, request mapper, params builder.
        return new SessionRemoteDataSource(sessionServiceApi, ioScheduler, sessionMapper, sessionRequestMapper, paramsBuilder);
    }

    @Override
    public SessionRemoteDataSource get() {
        // A new data source is built on each get, even when the providers hand back shared
        // objects.
        return newInstance(sessionServiceApiProvider.get(), ioSchedulerProvider.get(), sessionMapperProvider.get(), sessionRequestMapperProvider.get(), paramsBuilderProvider.get());
    }
}
