/*
 * A Dagger factory for the main-thread Scheduler. Each get delegates to
 * SessionModule.provideMainScheduler through the static provide method, which throws if the module
 * returns null. The static create method builds a factory around a given module.
 */
package com.zenvitec.lib.session;

import io.reactivex.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideMainSchedulerFactory implements Factory<Scheduler> {
    private final SessionModule module;

    public SessionModule_ProvideMainSchedulerFactory(SessionModule module) {
        this.module = module;
    }

    public static SessionModule_ProvideMainSchedulerFactory create(SessionModule module) {
        return new SessionModule_ProvideMainSchedulerFactory(module);
    }

    public static Scheduler provideMainScheduler(SessionModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideMainScheduler());
    }

    @Override
    public Scheduler get() {
        return provideMainScheduler(module);
    }
}
