/*
 * Builds LandingFullscreenMiddleware instances as a Dagger Factory. It holds one provider for each
 * of the six constructor arguments and resolves none of them until get is called. get asks every
 * provider once, in constructor order, and creates a new middleware through newInstance.
 * newInstance can also be called directly with ready objects, and create is a static form of the
 * constructor.
 */
package com.zenvitec.buzzvideo.middlewares;

import android.content.Context;
import com.zenvitec.buzzvideo.VideoClickChecker;
import com.zenvitec.buzzvideo.auth.VideoAuthManager;
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase;
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase;
import com.zenvitec.buzzvideo.landing.VideoLandingCaller;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LandingFullscreenMiddleware_Factory implements Factory<LandingFullscreenMiddleware> {
    private final Provider<Context> contextProvider;
    private final Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider;
    private final Provider<LandingBrowserUsecase> landingBrowserUsecaseProvider;
    /**
     * Typed to BuzzVideoAppState to match the store this middleware works on, where the other
     * middleware factories take a generic state type.
     */
    private final Provider<VideoLandingCaller<BuzzVideoAppState>> videoLandingCallerProvider;
    private final Provider<VideoClickChecker> videoClickCheckerProvider;
    private final Provider<VideoAuthManager> videoAuthManagerProvider;

    /**
     * Only stores the providers; nothing is fetched or built here.
     */
    public LandingFullscreenMiddleware_Factory(Provider<Context> contextProvider, Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider, Provider<LandingBrowserUsecase> landingBrowserUsecaseProvider, Provider<VideoLandingCaller<BuzzVideoAppState>> videoLandingCallerProvider, Provider<VideoClickChecker> videoClickCheckerProvider, Provider<VideoAuthManager> videoAuthManagerProvider) {
        this.contextProvider = contextProvider;
        this.requestClickAndFetchVideoItemUsecaseProvider = requestClickAndFetchVideoItemUsecaseProvider;
        this.landingBrowserUsecaseProvider = landingBrowserUsecaseProvider;
        this.videoLandingCallerProvider = videoLandingCallerProvider;
        this.videoClickCheckerProvider = videoClickCheckerProvider;
        this.videoAuthManagerProvider = videoAuthManagerProvider;
    }

    public static LandingFullscreenMiddleware_Factory create(Provider<Context> contextProvider, Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider, Provider<LandingBrowserUsecase> landingBrowserUsecaseProvider, Provider<VideoLandingCaller<BuzzVideoAppState>> videoLandingCallerProvider, Provider<VideoClickChecker> videoClickCheckerProvider, Provider<VideoAuthManager> videoAuthManagerProvider) {
        return new LandingFullscreenMiddleware_Factory(contextProvider, requestClickAndFetchVideoItemUsecaseProvider, landingBrowserUsecaseProvider, videoLandingCallerProvider, videoClickCheckerProvider, videoAuthManagerProvider);
    }

    /**
     * Arguments follow the middleware constructor: context, click-and-fetch usecase, browser
     * usecase, landing caller, click checker, auth manager.
     */
    public static LandingFullscreenMiddleware newInstance(Context context, RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecase, LandingBrowserUsecase landingBrowserUsecase, VideoLandingCaller<BuzzVideoAppState> videoLandingCaller, VideoClickChecker videoClickChecker, VideoAuthManager videoAuthManager) {
        return new LandingFullscreenMiddleware(context, requestClickAndFetchVideoItemUsecase, landingBrowserUsecase, videoLandingCaller, videoClickChecker, videoAuthManager);
    }

    @Override
    public LandingFullscreenMiddleware get() {
        // Each call reads all six providers anew and returns a fresh middleware. Whether the
        // usecases, caller, checker or auth manager are shared depends on how the providers are
        // bound.
        return newInstance(contextProvider.get(), requestClickAndFetchVideoItemUsecaseProvider.get(), landingBrowserUsecaseProvider.get(), videoLandingCallerProvider.get(), videoClickCheckerProvider.get(), videoAuthManagerProvider.get());
    }
}
