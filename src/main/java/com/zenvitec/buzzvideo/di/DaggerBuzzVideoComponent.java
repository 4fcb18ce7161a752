/*
 * Dagger component that wires the video ad player, its redux store and eleven middleware providers
 * from objects the caller passes in, then injects them into BuzzVideoView and
 * VideoLandingActivity. Construction goes through factory().create, which null-checks every
 * argument except the overlay provider, and the constructor runs initialize once to build the
 * provider graph. The player and the store are cached per component, so every injection from one
 * component shares them, while middleware and checker providers are not cached here. The store is
 * built lazily on its first request, which is also when the middleware set is first assembled.
 */
package com.zenvitec.buzzvideo.di;

import android.content.Context;

import com.zenvitec.buzzvideo.BuzzVideoView;
import com.zenvitec.buzzvideo.BuzzVideoView_MembersInjector;
import com.zenvitec.buzzvideo.CustomOverlayProvider;
import com.zenvitec.buzzvideo.VideoClickChecker;
import com.zenvitec.buzzvideo.VideoEventListener;
import com.zenvitec.buzzvideo.VideoRewardEventListener;
import com.zenvitec.buzzvideo.auth.VideoAuthManager;
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase;
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase;
import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase;
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase;
import com.zenvitec.buzzvideo.landing.VideoLandingActivity;
import com.zenvitec.buzzvideo.landing.VideoLandingActivity_MembersInjector;
import com.zenvitec.buzzvideo.landing.VideoLandingCaller;
import com.zenvitec.buzzvideo.middlewares.AudioFocusMiddleware;
import com.zenvitec.buzzvideo.middlewares.AudioFocusMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.BackMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.BenefitControllerMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.CallingStateMiddleware;
import com.zenvitec.buzzvideo.middlewares.CallingStateMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.ErrorHandlerMiddleware;
import com.zenvitec.buzzvideo.middlewares.ErrorHandlerMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.EventCallbackMiddleware;
import com.zenvitec.buzzvideo.middlewares.EventCallbackMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.LandingFullscreenMiddleware;
import com.zenvitec.buzzvideo.middlewares.LandingFullscreenMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.PlayerMiddleware;
import com.zenvitec.buzzvideo.middlewares.PlayerMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.RewardMiddleware;
import com.zenvitec.buzzvideo.middlewares.RewardMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.TrackerMiddleware;
import com.zenvitec.buzzvideo.middlewares.TrackerMiddleware_Factory;
import com.zenvitec.buzzvideo.middlewares.VideoLoaderMiddleware;
import com.zenvitec.buzzvideo.middlewares.VideoLoaderMiddleware_Factory;
import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;
import com.zenvitec.buzzvideo.redux.Middleware;
import com.zenvitec.buzzvideo.redux.Store;
import com.zenvitec.buzzvideo.util.AudioFocusChecker_Factory;
import com.zenvitec.buzzvideo.util.AutoPlayChecker;
import com.zenvitec.buzzvideo.util.AutoPlayChecker_Factory;
import com.zenvitec.buzzvideo.util.CallingStateChecker_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.SetFactory;

import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

public final class DaggerBuzzVideoComponent implements BuzzVideoComponent {
  /**
   * Kept as a field as well as inside a provider because inject(VideoLandingActivity) hands over
   * this exact object directly.
   */
  public final VideoLandingCaller<BuzzVideoAppState> landingCaller;

  /**
   * The provider fields are assigned only in initialize, so they are null until the constructor
   * finishes.
   */
  public Provider<Context> contextProvider;

  /**
   * Cached provider: the same player goes into the store, the view and the landing activity.
   */
  public Provider<VideoPlayer> playerProvider;

  public Provider<VideoClickChecker> clickCheckerProvider;

  public Provider<VideoAuthManager> authManagerProvider;

  public Provider<PlayerMiddleware<BuzzVideoAppState>> playerMiddlewareProvider;

  public Provider<RequestRewardPostbackUsecase> requestRewardPostbackUsecaseProvider;

  public Provider<RewardMiddleware<BuzzVideoAppState>> rewardMiddlewareProvider;

  public Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider;

  public Provider<VideoLoaderMiddleware<BuzzVideoAppState>> videoLoaderMiddlewareProvider;

  public Provider<TrackerMiddleware<BuzzVideoAppState>> trackerMiddlewareProvider;

  public Provider<LandingBrowserUsecase> landingBrowserUsecaseProvider;

  public Provider<LandingFullscreenMiddleware> landingFullscreenMiddlewareProvider;

  public Provider<AudioFocusMiddleware<BuzzVideoAppState>> audioFocusMiddlewareProvider;

  public Provider<CallingStateMiddleware<BuzzVideoAppState>> callingStateMiddlewareProvider;

  public Provider<EventCallbackMiddleware<BuzzVideoAppState>> eventCallbackMiddlewareProvider;

  public Provider<ErrorHandlerMiddleware<BuzzVideoAppState>> errorHandlerMiddlewareProvider;

  /**
   * Builds the set of all middlewares from the individual providers on each get; within this
   * component only the store provider reads it.
   */
  public Provider<Set<Middleware<BuzzVideoAppState>>> middlewaresSet;

  public Provider<BuzzVideoAppState> stateProvider;

  /**
   * Cached provider, so one store with its middlewares exists per component.
   */
  public Provider<Store<BuzzVideoAppState>> storeProvider;

  public DaggerBuzzVideoComponent(Context appContext, BuzzVideoAppState state,
      RequestRewardPostbackUsecase requestRewardPostbackUsecase,
      RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecase,
      RequestEventUrlsUsecase requestEventUrlsUsecase,
      LandingBrowserUsecase landingBrowserUsecase,
      CustomOverlayProvider<BuzzVideoAppState> overlayProvider, VideoClickChecker clickChecker,
      VideoAuthManager authManager, ExoVideoPlayer.AdViewProvider adViewProvider,
      VideoLandingCaller<BuzzVideoAppState> videoLandingCaller, VideoEventListener eventListener,
      VideoRewardEventListener rewardEventListener) {
    this.landingCaller = videoLandingCaller;
    initialize(appContext, state, requestRewardPostbackUsecase, requestClickAndFetchVideoItemUsecase, requestEventUrlsUsecase, landingBrowserUsecase, overlayProvider, clickChecker, authManager, adViewProvider, videoLandingCaller, eventListener, rewardEventListener);


  }

  /**
   * Order matters: each provider is assigned before a later line passes it to a factory, because
   * the factories capture the provider reference when created, and a null one would fail only when
   * first used.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Context appContext, final BuzzVideoAppState state,
      final RequestRewardPostbackUsecase requestRewardPostbackUsecase,
      final RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecase,
      final RequestEventUrlsUsecase requestEventUrlsUsecase,
      final LandingBrowserUsecase landingBrowserUsecase,
      final CustomOverlayProvider<BuzzVideoAppState> overlayProvider, final VideoClickChecker clickChecker,
      final VideoAuthManager authManager, final ExoVideoPlayer.AdViewProvider adViewProvider,
      final VideoLandingCaller<BuzzVideoAppState> videoLandingCaller, final VideoEventListener eventListener,
      final VideoRewardEventListener rewardEventListener) {
    // InstanceFactory wraps a caller-supplied object so that every get returns that same object.
    this.contextProvider = InstanceFactory.create(appContext);
    Provider<ExoVideoPlayer.AdViewProvider> adViewProviderProvider = InstanceFactory.create(adViewProvider);
    // DoubleCheck calls the module only on the first get and returns that player afterwards.
    this.playerProvider = DoubleCheck.provider(BuzzVideoModule_ProvidesPlayerFactory.create(contextProvider, adViewProviderProvider));
    this.clickCheckerProvider = InstanceFactory.create(clickChecker);
    this.authManagerProvider = InstanceFactory.create(authManager);
    // PlayerMiddleware gets its own unscoped AutoPlayChecker factory, separate from the checker
    // that inject(BuzzVideoView) creates.
    this.playerMiddlewareProvider = PlayerMiddleware_Factory.create(contextProvider, playerProvider, clickCheckerProvider, authManagerProvider, AutoPlayChecker_Factory.create());
    this.requestRewardPostbackUsecaseProvider = InstanceFactory.create(requestRewardPostbackUsecase);
    // The reward listener and the general event listener have separate providers; the suffix 2
    // only tells this one apart from eventListenerProvider below.
    Provider<VideoRewardEventListener> eventListenerProvider2 = InstanceFactory.create(rewardEventListener);
    this.rewardMiddlewareProvider = RewardMiddleware_Factory.create(contextProvider, requestRewardPostbackUsecaseProvider, eventListenerProvider2);
    // This use case is shared by two middlewares, the video loader and the fullscreen landing one.
    this.requestClickAndFetchVideoItemUsecaseProvider = InstanceFactory.create(requestClickAndFetchVideoItemUsecase);
    this.videoLoaderMiddlewareProvider = VideoLoaderMiddleware_Factory.create(contextProvider, requestClickAndFetchVideoItemUsecaseProvider, authManagerProvider);
    Provider<RequestEventUrlsUsecase> requestEventUrlsUsecaseProvider = InstanceFactory.create(requestEventUrlsUsecase);
    this.trackerMiddlewareProvider = TrackerMiddleware_Factory.create(requestEventUrlsUsecaseProvider);
    this.landingBrowserUsecaseProvider = InstanceFactory.create(landingBrowserUsecase);
    Provider<VideoLandingCaller<BuzzVideoAppState>> landingCallerProvider = InstanceFactory.create(videoLandingCaller);
    // The landing caller reaches this middleware through a provider and reaches the landing
    // activity through the landingCaller field; both wrap the same object.
    this.landingFullscreenMiddlewareProvider = LandingFullscreenMiddleware_Factory.create(contextProvider, requestClickAndFetchVideoItemUsecaseProvider, landingBrowserUsecaseProvider, landingCallerProvider, clickCheckerProvider, authManagerProvider);
    // The audio-focus and calling-state checkers are built from the application context through
    // unscoped factories.
    this.audioFocusMiddlewareProvider = AudioFocusMiddleware_Factory.create(AudioFocusChecker_Factory.create(contextProvider));
    this.callingStateMiddlewareProvider = CallingStateMiddleware_Factory.create(CallingStateChecker_Factory.create(contextProvider));
    Provider<VideoEventListener> eventListenerProvider = InstanceFactory.create(eventListener);
    this.eventCallbackMiddlewareProvider = EventCallbackMiddleware_Factory.create(eventListenerProvider);
    this.errorHandlerMiddlewareProvider = ErrorHandlerMiddleware_Factory.create(contextProvider);
    // The first builder argument is the count of individual providers added below (11) and the
    // second the count of collection providers (0); adding or removing a middleware changes that
    // first count.
    this.middlewaresSet = SetFactory.<Middleware<BuzzVideoAppState>>builder(11, 0)
        .addProvider(playerMiddlewareProvider)
        .addProvider(rewardMiddlewareProvider)
        .addProvider(videoLoaderMiddlewareProvider)
        .addProvider(trackerMiddlewareProvider)
        .addProvider(landingFullscreenMiddlewareProvider)
        .addProvider(BenefitControllerMiddleware_Factory.create())
        .addProvider(audioFocusMiddlewareProvider)
        .addProvider(callingStateMiddlewareProvider)
        .addProvider(eventCallbackMiddlewareProvider)
        .addProvider(errorHandlerMiddlewareProvider)
        .addProvider(BackMiddleware_Factory.create())
        .build();
    // The caller's state object is what the store provider receives.
    this.stateProvider = InstanceFactory.create(state);
    // the overlay provider is optional and may be null
    this.storeProvider = DoubleCheck.provider(BuzzVideoModule_ProvidesStoreFactory.create(playerProvider, middlewaresSet, stateProvider, InstanceFactory.createNullable(overlayProvider)));
  }

  /**
   * Uses the static injector methods with values taken here instead of building a
   * BuzzVideoView_MembersInjector; the store is requested first, which also creates the cached
   * player, so the player injected next is the one inside the store.
   */
  @Override
  public void inject(BuzzVideoView view) {
    BuzzVideoView_MembersInjector.injectStore(view, storeProvider.get());
      BuzzVideoView_MembersInjector.injectPlayer(view, playerProvider.get());
      // A new AutoPlayChecker on every call, shared neither with PlayerMiddleware's checker nor
      // with other views.
      BuzzVideoView_MembersInjector.injectAutoPlayChecker(view, new AutoPlayChecker());

  }

  /**
   * The landing activity gets the same cached player and store as views injected by this
   * component, so both act on one player and one store.
   */
  @Override
  public void inject(VideoLandingActivity videoLandingActivity) {
    VideoLandingActivity_MembersInjector.injectPlayer(videoLandingActivity, playerProvider.get());
    VideoLandingActivity_MembersInjector.injectStore(videoLandingActivity, storeProvider.get());
    VideoLandingActivity_MembersInjector.injectVideoLandingCaller(videoLandingActivity, landingCaller);
  }

  /**
   * Entry point for building a component; each call returns a new FactoryImpl, which holds no
   * state.
   */
  public static BuzzVideoComponent.Factory factory() {
    return new FactoryImpl();
  }

  public static final class FactoryImpl implements BuzzVideoComponent.Factory {
    @Override
    public final BuzzVideoComponent create(
        final Context appContext, final BuzzVideoAppState state,
        final RequestRewardPostbackUsecase requestRewardPostbackUsecase,
        final RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecase,
        final RequestEventUrlsUsecase requestEventUrlsUsecase,
        final LandingBrowserUsecase landingBrowserUsecase,
        final CustomOverlayProvider<BuzzVideoAppState> overlayProvider, final VideoClickChecker videoClickChecker,
        final VideoAuthManager authManager, final ExoVideoPlayer.AdViewProvider adViewProvider,
        final VideoLandingCaller<BuzzVideoAppState> videoLandingCaller, final VideoEventListener eventListener,
        final VideoRewardEventListener rewardEventListener) {
      // Every argument except overlayProvider must be non-null; a null one throws
      // NullPointerException here, before any wiring starts.
      Objects.requireNonNull(appContext);
      Objects.requireNonNull(state);
      Objects.requireNonNull(requestRewardPostbackUsecase);
      Objects.requireNonNull(requestClickAndFetchVideoItemUsecase);
      Objects.requireNonNull(requestEventUrlsUsecase);
      Objects.requireNonNull(landingBrowserUsecase);
      Objects.requireNonNull(videoClickChecker);
      Objects.requireNonNull(authManager);
      Objects.requireNonNull(adViewProvider);
      Objects.requireNonNull(videoLandingCaller);
      Objects.requireNonNull(eventListener);
      Objects.requireNonNull(rewardEventListener);
      // Each create call builds a separate component with its own cached player and store.
      return new DaggerBuzzVideoComponent(appContext, state, requestRewardPostbackUsecase, requestClickAndFetchVideoItemUsecase, requestEventUrlsUsecase, landingBrowserUsecase, overlayProvider, videoClickChecker, authManager, adViewProvider, videoLandingCaller, eventListener, rewardEventListener);
    }
  }
}
