/*
 * Builds TrackerMiddleware instances as a Dagger Factory. It keeps a provider of
 * RequestEventUrlsUsecase and, on each get, asks it for a usecase and creates a new middleware
 * through newInstance.
 */
package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackerMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<TrackerMiddleware<T>> {
    private final Provider<RequestEventUrlsUsecase> requestEventUrlsUsecaseProvider;

    public TrackerMiddleware_Factory(Provider<RequestEventUrlsUsecase> requestEventUrlsUsecaseProvider) {
        this.requestEventUrlsUsecaseProvider = requestEventUrlsUsecaseProvider;
    }

    public static <T extends BuzzVideoAppStateContainer> TrackerMiddleware_Factory<T> create(Provider<RequestEventUrlsUsecase> requestEventUrlsUsecaseProvider) {
        return new TrackerMiddleware_Factory<T>(requestEventUrlsUsecaseProvider);
    }

    /**
     * Builds the middleware straight from a usecase, without going through the provider.
     */
    public static <T extends BuzzVideoAppStateContainer> TrackerMiddleware<T> newInstance(RequestEventUrlsUsecase requestEventUrlsUsecase) {
        return new TrackerMiddleware<T>(requestEventUrlsUsecase);
    }

    @Override
    public TrackerMiddleware<T> get() {
        // Each get returns a new TrackerMiddleware, even when the provider returns the same
        // usecase.
        return newInstance(requestEventUrlsUsecaseProvider.get());
    }
}
