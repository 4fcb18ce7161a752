/*
 * A Dagger Factory for CallingStateChecker: create() wraps a Context provider, and each get() asks
 * that provider for a Context and builds a new checker from it through newInstance, which can also
 * be called directly with a Context.
 */
package com.zenvitec.buzzvideo.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallingStateChecker_Factory implements Factory<CallingStateChecker> {
    private final Provider<Context> contextProvider;

    public CallingStateChecker_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static CallingStateChecker_Factory create(Provider<Context> contextProvider) {
        return new CallingStateChecker_Factory(contextProvider);
    }

    public static CallingStateChecker newInstance(Context context) {
        return new CallingStateChecker(context);
    }

    @Override
    public CallingStateChecker get() {
        return newInstance(contextProvider.get());
    }
}
