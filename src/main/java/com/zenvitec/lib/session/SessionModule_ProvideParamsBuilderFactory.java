/*
 * A Dagger factory for ParamsBuilder. Because the module constructs a new ParamsBuilder on each
 * call, every get returns a fresh instance. A null from the module is rejected by
 * checkNotNullFromProvides, and the static create builds the factory.
 */
package com.zenvitec.lib.session;

import com.zenvitec.lib.session.data.ParamsBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideParamsBuilderFactory implements Factory<ParamsBuilder> {
    private final SessionModule module;

    public SessionModule_ProvideParamsBuilderFactory(SessionModule module) {
        this.module = module;
    }

    public static SessionModule_ProvideParamsBuilderFactory create(SessionModule module) {
        return new SessionModule_ProvideParamsBuilderFactory(module);
    }

    public static ParamsBuilder provideParamsBuilder(SessionModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideParamsBuilder());
    }

    @Override
    public ParamsBuilder get() {
        return provideParamsBuilder(module);
    }
}
