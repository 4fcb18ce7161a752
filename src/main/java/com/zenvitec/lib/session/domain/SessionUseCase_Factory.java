/*
 * Dagger factory for SessionUseCase: get takes a SessionRepository and a Scheduler from their
 * providers and passes them to newInstance, which calls the constructor.
 */
package com.zenvitec.lib.session.domain;

import io.reactivex.Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionUseCase_Factory implements Factory<SessionUseCase> {
    private final Provider<SessionRepository> repositoryProvider;
    /**
     * Only the type Scheduler is named here, so the caller of create decides which scheduler
     * results are observed on; the SessionUseCase constructor names it mainScheduler.
     */
    private final Provider<Scheduler> mainSchedulerProvider;

    public SessionUseCase_Factory(Provider<SessionRepository> repositoryProvider, Provider<Scheduler> mainSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
    }

    public static SessionUseCase_Factory create(Provider<SessionRepository> repositoryProvider, Provider<Scheduler> mainSchedulerProvider) {
        return new SessionUseCase_Factory(repositoryProvider, mainSchedulerProvider);
    }

    public static SessionUseCase newInstance(SessionRepository repository, Scheduler mainScheduler) {
        return new SessionUseCase(repository, mainScheduler);
    }

    @Override
    public SessionUseCase get() {
        // Each get builds a new use case.
        return newInstance(repositoryProvider.get(), mainSchedulerProvider.get());
    }
}
