/*
 * A Dagger Factory for AudioFocusChecker: create() wraps a Context provider, and each get() asks
 * that provider for a Context and builds a new checker from it through newInstance, which can also
 * be called directly with a Context.
 */
package com.zenvitec.buzzvideo.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioFocusChecker_Factory implements Factory<AudioFocusChecker> {
    private final Provider<Context> contextProvider;

    public AudioFocusChecker_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AudioFocusChecker_Factory create(Provider<Context> contextProvider) {
        return new AudioFocusChecker_Factory(contextProvider);
    }

    public static AudioFocusChecker newInstance(Context context) {
        return new AudioFocusChecker(context);
    }

    @Override
    public AudioFocusChecker get() {
        return newInstance(contextProvider.get());
    }
}
