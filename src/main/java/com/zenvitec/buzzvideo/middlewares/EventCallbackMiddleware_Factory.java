/*
 * Builds EventCallbackMiddleware instances as a Dagger Factory. It keeps a provider of the
 * VideoEventListener and asks it for a listener on every get. Each get builds a new middleware
 * through newInstance.
 */
package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.VideoEventListener;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventCallbackMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<EventCallbackMiddleware<T>> {
    private final Provider<VideoEventListener> eventListenerProvider;

    public EventCallbackMiddleware_Factory(Provider<VideoEventListener> eventListenerProvider) {
        this.eventListenerProvider = eventListenerProvider;
    }

    public static <T extends BuzzVideoAppStateContainer> EventCallbackMiddleware_Factory<T> create(Provider<VideoEventListener> eventListenerProvider) {
        return new EventCallbackMiddleware_Factory<T>(eventListenerProvider);
    }

    public static <T extends BuzzVideoAppStateContainer> EventCallbackMiddleware<T> newInstance(VideoEventListener eventListener) {
        return new EventCallbackMiddleware<T>(eventListener);
    }

    @Override
    public EventCallbackMiddleware<T> get() {
        // The listener is taken from the provider at call time. Two calls may therefore share one
        // listener or get different ones, depending on how that provider is bound.
        return newInstance(eventListenerProvider.get());
    }
}
