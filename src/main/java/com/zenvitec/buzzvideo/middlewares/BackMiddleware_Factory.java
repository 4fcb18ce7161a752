/*
 * A Dagger factory for BackMiddleware, which has no dependencies. create and get take no inputs,
 * and each get returns a new instance.
 */
package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<BackMiddleware<T>> {
    public BackMiddleware_Factory() {
    }

    public static <T extends BuzzVideoAppStateContainer> BackMiddleware_Factory<T> create() {
        return new BackMiddleware_Factory<T>();
    }

    public static <T extends BuzzVideoAppStateContainer> BackMiddleware<T> newInstance() {
        return new BackMiddleware<T>();
    }

    @Override
    public BackMiddleware<T> get() {
        // BackMiddleware has no fields, so separate instances behave identically.
        return newInstance();
    }
}
