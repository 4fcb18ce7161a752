/*
 * Dagger factory that constructs BuzzAdInAppPopUseCase from a single String binding. get reads the
 * string from its provider at call time, and newInstance creates a fresh use case on each call.
 */
package com.zenvitec.buzzad.benefit.pop;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdInAppPopUseCase_Factory implements Factory<BuzzAdInAppPopUseCase> {
    public final Provider<String> valueProvider;

    public BuzzAdInAppPopUseCase_Factory(Provider<String> valueProvider) {
        this.valueProvider = valueProvider;
    }

    public static BuzzAdInAppPopUseCase_Factory create(Provider<String> valueProvider) {
        return new BuzzAdInAppPopUseCase_Factory(valueProvider);
    }

    public static BuzzAdInAppPopUseCase newInstance(String value) {
        return new BuzzAdInAppPopUseCase(value);
    }

    @Override
    public BuzzAdInAppPopUseCase get() {
        return newInstance(this.valueProvider.get());
    }
}
