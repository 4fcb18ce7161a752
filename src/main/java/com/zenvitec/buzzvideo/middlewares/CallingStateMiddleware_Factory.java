/*
 * A Dagger factory for CallingStateMiddleware. On each get it reads a CallingStateChecker from its
 * provider and builds a new middleware with it. newInstance does the same with a checker already
 * in hand.
 */
package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.util.CallingStateChecker;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallingStateMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<CallingStateMiddleware<T>> {
    private final Provider<CallingStateChecker> callingStateCheckerProvider;

    public CallingStateMiddleware_Factory(Provider<CallingStateChecker> callingStateCheckerProvider) {
        this.callingStateCheckerProvider = callingStateCheckerProvider;
    }

    public static <T extends BuzzVideoAppStateContainer> CallingStateMiddleware_Factory<T> create(Provider<CallingStateChecker> callingStateCheckerProvider) {
        return new CallingStateMiddleware_Factory<T>(callingStateCheckerProvider);
    }

    public static <T extends BuzzVideoAppStateContainer> CallingStateMiddleware<T> newInstance(CallingStateChecker callingStateChecker) {
        return new CallingStateMiddleware<T>(callingStateChecker);
    }

    @Override
    public CallingStateMiddleware<T> get() {
        // Whether middlewares share a checker depends on how the checker's provider is bound, not
        // on this factory.
        return newInstance(callingStateCheckerProvider.get());
    }
}
