/*
 * Builds RewardMiddleware instances as a Dagger Factory, for any state type T that extends
 * BuzzVideoAppStateContainer. It holds providers for the Context, the reward postback usecase and
 * the VideoRewardEventListener. Each get resolves the three and creates a new middleware through
 * newInstance.
 */
package com.zenvitec.buzzvideo.middlewares;

import android.content.Context;
import com.zenvitec.buzzvideo.VideoRewardEventListener;
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<RewardMiddleware<T>> {
    private final Provider<Context> contextProvider;
    private final Provider<RequestRewardPostbackUsecase> requestRewardPostbackUsecaseProvider;
    private final Provider<VideoRewardEventListener> videoRewardEventListenerProvider;

    /**
     * Stores the providers only; no dependency is requested until get.
     */
    public RewardMiddleware_Factory(Provider<Context> contextProvider, Provider<RequestRewardPostbackUsecase> requestRewardPostbackUsecaseProvider, Provider<VideoRewardEventListener> videoRewardEventListenerProvider) {
        this.contextProvider = contextProvider;
        this.requestRewardPostbackUsecaseProvider = requestRewardPostbackUsecaseProvider;
        this.videoRewardEventListenerProvider = videoRewardEventListenerProvider;
    }

    public static <T extends BuzzVideoAppStateContainer> RewardMiddleware_Factory<T> create(Provider<Context> contextProvider, Provider<RequestRewardPostbackUsecase> requestRewardPostbackUsecaseProvider, Provider<VideoRewardEventListener> videoRewardEventListenerProvider) {
        return new RewardMiddleware_Factory<T>(contextProvider, requestRewardPostbackUsecaseProvider, videoRewardEventListenerProvider);
    }

    /**
     * Usable without providers when the context, usecase and listener are already at hand; the
     * argument order follows the middleware constructor.
     */
    public static <T extends BuzzVideoAppStateContainer> RewardMiddleware<T> newInstance(Context context, RequestRewardPostbackUsecase requestRewardPostbackUsecase, VideoRewardEventListener videoRewardEventListener) {
        return new RewardMiddleware<T>(context, requestRewardPostbackUsecase, videoRewardEventListener);
    }

    @Override
    public RewardMiddleware<T> get() {
        // Returns a fresh RewardMiddleware on each call, with whatever listener and usecase the
        // providers hand out at that moment.
        return newInstance(contextProvider.get(), requestRewardPostbackUsecaseProvider.get(), videoRewardEventListenerProvider.get());
    }
}
