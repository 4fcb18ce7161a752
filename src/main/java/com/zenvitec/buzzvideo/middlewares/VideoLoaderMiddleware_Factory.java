/*
 * Builds VideoLoaderMiddleware instances as a Dagger Factory. It keeps providers for the Context,
 * the usecase that requests the click and fetches the video item, and the VideoAuthManager. On
 * each get it resolves the three and creates a new middleware through newInstance.
 */
package com.zenvitec.buzzvideo.middlewares;

import android.content.Context;
import com.zenvitec.buzzvideo.auth.VideoAuthManager;
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoLoaderMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<VideoLoaderMiddleware<T>> {
    private final Provider<Context> contextProvider;
    private final Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider;
    private final Provider<VideoAuthManager> videoAuthManagerProvider;

    public VideoLoaderMiddleware_Factory(Provider<Context> contextProvider, Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider, Provider<VideoAuthManager> videoAuthManagerProvider) {
        this.contextProvider = contextProvider;
        this.requestClickAndFetchVideoItemUsecaseProvider = requestClickAndFetchVideoItemUsecaseProvider;
        this.videoAuthManagerProvider = videoAuthManagerProvider;
    }

    /**
     * Fixes the state type T and only wraps the providers; no dependency is requested yet.
     */
    public static <T extends BuzzVideoAppStateContainer> VideoLoaderMiddleware_Factory<T> create(Provider<Context> contextProvider, Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider, Provider<VideoAuthManager> videoAuthManagerProvider) {
        return new VideoLoaderMiddleware_Factory<T>(contextProvider, requestClickAndFetchVideoItemUsecaseProvider, videoAuthManagerProvider);
    }

    /**
     * Direct construction from ready objects, in the middleware's constructor order: context,
     * usecase, auth manager.
     */
    public static <T extends BuzzVideoAppStateContainer> VideoLoaderMiddleware<T> newInstance(Context context, RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecase, VideoAuthManager videoAuthManager) {
        return new VideoLoaderMiddleware<T>(context, requestClickAndFetchVideoItemUsecase, videoAuthManager);
    }

    @Override
    public VideoLoaderMiddleware<T> get() {
        // All three providers are read on each call, so each middleware gets the dependencies the
        // providers supply at that time.
        return newInstance(contextProvider.get(), requestClickAndFetchVideoItemUsecaseProvider.get(), videoAuthManagerProvider.get());
    }
}
