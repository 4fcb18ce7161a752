/*
 * A Dagger factory that builds a new AudioFocusMiddleware on every get, taking the
 * AudioFocusChecker from its provider at that moment. newInstance builds one from a checker
 * already in hand. T only fixes the state type and does not change how the middleware is built.
 */
package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.util.AudioFocusChecker;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioFocusMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<AudioFocusMiddleware<T>> {
    private final Provider<AudioFocusChecker> audioFocusCheckerProvider;

    public AudioFocusMiddleware_Factory(Provider<AudioFocusChecker> audioFocusCheckerProvider) {
        this.audioFocusCheckerProvider = audioFocusCheckerProvider;
    }

    public static <T extends BuzzVideoAppStateContainer> AudioFocusMiddleware_Factory<T> create(Provider<AudioFocusChecker> audioFocusCheckerProvider) {
        return new AudioFocusMiddleware_Factory<T>(audioFocusCheckerProvider);
    }

    public static <T extends BuzzVideoAppStateContainer> AudioFocusMiddleware<T> newInstance(AudioFocusChecker audioFocusChecker) {
        return new AudioFocusMiddleware<T>(audioFocusChecker);
    }

    @Override
    public AudioFocusMiddleware<T> get() {
        // Nothing is cached, so each call returns a separate middleware with its own focus flags.
        return newInstance(audioFocusCheckerProvider.get());
    }
}
