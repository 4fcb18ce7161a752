/*
 * Builds ErrorHandlerMiddleware instances as a Dagger Factory. It keeps a Context provider, reads
 * it on each get and creates a new middleware through newInstance. Code that already has a Context
 * can call newInstance directly.
 */
package com.zenvitec.buzzvideo.middlewares;

import android.content.Context;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorHandlerMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<ErrorHandlerMiddleware<T>> {
    private final Provider<Context> contextProvider;

    public ErrorHandlerMiddleware_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * The state type T is fixed here; the factory holds no other state than the provider.
     */
    public static <T extends BuzzVideoAppStateContainer> ErrorHandlerMiddleware_Factory<T> create(Provider<Context> contextProvider) {
        return new ErrorHandlerMiddleware_Factory<T>(contextProvider);
    }

    public static <T extends BuzzVideoAppStateContainer> ErrorHandlerMiddleware<T> newInstance(Context context) {
        return new ErrorHandlerMiddleware<T>(context);
    }

    @Override
    public ErrorHandlerMiddleware<T> get() {
        return newInstance(contextProvider.get());
    }
}
