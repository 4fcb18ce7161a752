/*
 * Dagger factory for the main-thread Scheduler of UnitModule: get and the static
 * provideMainScheduler both call the module's provideMainScheduler.
 */
package com.zenvitec.lib.unit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class UnitModule_ProvideMainSchedulerFactory implements Factory<Scheduler> {
    private final UnitModule module;

    public UnitModule_ProvideMainSchedulerFactory(UnitModule module) {
        this.module = module;
    }

    public static UnitModule_ProvideMainSchedulerFactory create(UnitModule module) {
        return new UnitModule_ProvideMainSchedulerFactory(module);
    }

    public static Scheduler provideMainScheduler(UnitModule instance) {
        // A null from the module fails here via checkNotNullFromProvides rather than being
        // injected.
        return Preconditions.checkNotNullFromProvides(instance.provideMainScheduler());
    }

    @Override
    public Scheduler get() {
        return provideMainScheduler(module);
    }
}
