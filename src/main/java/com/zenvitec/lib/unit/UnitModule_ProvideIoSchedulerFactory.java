/*
 * Dagger factory for the IO Scheduler of UnitModule: get and the static provideIoScheduler both
 * call the module's provideIoScheduler.
 */
package com.zenvitec.lib.unit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class UnitModule_ProvideIoSchedulerFactory implements Factory<Scheduler> {
    private final UnitModule module;

    public UnitModule_ProvideIoSchedulerFactory(UnitModule module) {
        this.module = module;
    }

    public static UnitModule_ProvideIoSchedulerFactory create(UnitModule module) {
        return new UnitModule_ProvideIoSchedulerFactory(module);
    }

    public static Scheduler provideIoScheduler(UnitModule instance) {
        // checkNotNullFromProvides throws if the module returns null instead of injecting it.
        return Preconditions.checkNotNullFromProvides(instance.provideIoScheduler());
    }

    @Override
    public Scheduler get() {
        return provideIoScheduler(module);
    }
}
