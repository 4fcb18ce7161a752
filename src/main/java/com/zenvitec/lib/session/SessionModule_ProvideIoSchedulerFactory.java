/*
 * A Dagger factory for the io Scheduler. get asks SessionModule.provideIoScheduler each time, and
 * checkNotNullFromProvides rejects a null result. The static create and provide methods let a
 * component build the factory or call the module directly.
 */
package com.zenvitec.lib.session;

import io.reactivex.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideIoSchedulerFactory implements Factory<Scheduler> {
    private final SessionModule module;

    public SessionModule_ProvideIoSchedulerFactory(SessionModule module) {
        this.module = module;
    }

    public static SessionModule_ProvideIoSchedulerFactory create(SessionModule module) {
        return new SessionModule_ProvideIoSchedulerFactory(module);
    }

    public static Scheduler provideIoScheduler(SessionModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideIoScheduler());
    }

    @Override
    public Scheduler get() {
        return provideIoScheduler(module);
    }
}
