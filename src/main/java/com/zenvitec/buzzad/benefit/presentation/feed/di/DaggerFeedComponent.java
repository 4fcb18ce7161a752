/*
 * Holds the feed feature's object graph, built from values supplied once through
 * FactoryImpl.create. The constructor stores those values and wraps two providers in DoubleCheck,
 * so the feed remote-config cache data source and the FeedItemLoaderManager are each created once
 * per component and shared. Every other object is built fresh on each call: the view-model
 * factory, remote-config service, toolbar menu factory, event tracker and privacy policy manager.
 * The inject methods fill the fields of activities, fragments, the interstitial dialog and
 * FeedHandler through their MembersInjector helpers. feedHandler() builds a new handler and fills
 * it the same way.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.point.PointManager;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler_Factory;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigCacheDataSource;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigCacheDataSource_Factory;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigDefaultDataSource;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigRemoteDataSource;
import com.zenvitec.buzzad.benefit.presentation.feed.data.mapper.FeedRemoteConfigMapper;
import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.FeedRemoteConfigRepositoryImpl;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedRemoteConfigUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.navigation.FeedNavigator;
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryCheckAvailabilityUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsCheckAvailabilityUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette.RouletteCheckAvailabilityUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette.RouletteGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerFeedComponent implements FeedComponent {
  public final SdkFeedGame feedGame;

  public final String userId;

  public final String appId;

  public final FeedConfig feedConfig;

  public final Context context;

  public final Retrofit retrofit;

  public final UnitManager unitManager;

  public final PrivacyPolicyUseCase privacyPolicyUseCase;

  public final AuthManager authManager;

  public final PointManager pointManager;

  public final BaseRewardUseCase baseRewardUseCase;

  public final OptInAndShowCommand optInAndShowCommand;

  /**
   * Memoized: the first get() creates the cache data source, and later calls return that same
   * instance.
   */
  public Provider<FeedRemoteConfigCacheDataSource> feedRemoteConfigCacheDataSourceProvider;

  /**
   * Memoized. The handler, the view-model factory and every TotalRewardUseCase built here all
   * receive this one loader.
   */
  public Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  public DaggerFeedComponent(Context context, String appId, String userId, FeedConfig feedConfig,
      PrivacyPolicyUseCase privacyPolicyUseCaseParam, Retrofit retrofitParam,
      UnitManager unitManagerParam, OptInAndShowCommand optInAndShowCommand,
      AuthManager authManagerParam, BaseRewardUseCase baseRewardUseCase,
      PointManager pointManagerParam, SdkFeedGame feedGame, DataStore dataStore) {

    this.authManager = authManagerParam;
    this.feedGame = feedGame;
    this.userId = userId;
    this.privacyPolicyUseCase = privacyPolicyUseCaseParam;
    this.appId = appId;
    this.optInAndShowCommand = optInAndShowCommand;
    this.feedConfig = feedConfig;
    this.context = context;
    this.retrofit = retrofitParam;
    this.unitManager = unitManagerParam;
    this.pointManager = pointManagerParam;
    this.baseRewardUseCase = baseRewardUseCase;
    // InstanceFactory turns the held dataStore into a Provider, and DoubleCheck caches the first
    // result. As a result, every FeedRemoteConfigService from this component shares one cache data
    // source, even though each service is new.
    this.feedRemoteConfigCacheDataSourceProvider = DoubleCheck.provider(FeedRemoteConfigCacheDataSource_Factory.create(InstanceFactory.create(dataStore)));
    // The same memoizing applies to FeedItemLoaderManager, built from the supplied UnitManager, so
    // loader state is shared by all the screens and handlers that this component injects.
    this.feedItemLoaderManagerProvider = DoubleCheck.provider(FeedModule_Companion_ProvidesFeedItemLoaderManagerFactory.create(InstanceFactory.create(unitManagerParam)));
  }

  /**
   * Sets the fields of an existing FeedHandler. The loader is the shared instance, while the
   * remote-config service and TotalRewardUseCase are new on each call. The use case is built over
   * that same shared loader.
   */
  public final FeedHandler injectFeedHandler(FeedHandler instance) {
    FeedHandler_MembersInjector.injectFeedConfig(instance, feedConfig);
    FeedHandler_MembersInjector.injectFeedRemoteConfigService(instance, createFeedRemoteConfigService());
    FeedHandler_MembersInjector.injectPrivacyPolicyManager(instance, privacyPolicyManager());
    FeedHandler_MembersInjector.injectUnitManager(instance, unitManager);
    FeedHandler_MembersInjector.injectAppId(instance, appId);
    FeedHandler_MembersInjector.injectFeedItemLoaderManager(instance, feedItemLoaderManagerProvider.get());
    FeedHandler_MembersInjector.injectTotalRewardUseCase(instance, FeedModule_Companion_ProvidesTotalRewardUseCaseFactory.providesTotalRewardUseCase(feedConfig, feedItemLoaderManagerProvider.get()));
    return instance;
  }

  /**
   * Assembles the remote-config chain. The repository combines the shared cache, a remote source
   * using userId and retrofit, a default source and a mapper. It is wrapped in a use case and then
   * in the service, together with context, appId, userId and authManager. Each call returns a
   * distinct service, but they all read the same cache.
   */
  public final FeedRemoteConfigService createFeedRemoteConfigService() {
    return new FeedRemoteConfigService(context, appId, userId, new FeedRemoteConfigUseCase(new FeedRemoteConfigRepositoryImpl(userId, feedRemoteConfigCacheDataSourceProvider.get(), new FeedRemoteConfigRemoteDataSource(userId, retrofit), new FeedRemoteConfigDefaultDataSource(), new FeedRemoteConfigMapper())), authManager);
  }

  /**
   * The roulette availability and count use cases depend on feedGame. The settings and inquiry use
   * cases take no inputs. A new menu factory is returned on every call.
   */
  public final FeedToolbarMenuFactory createFeedToolbarMenuFactory() {
    return new FeedToolbarMenuFactory(new RouletteCheckAvailabilityUseCase(feedGame), new RouletteGetNotificationCountUseCase(feedGame), new SettingsCheckAvailabilityUseCase(), new SettingsGetNotificationCountUseCase(), new InquiryCheckAvailabilityUseCase(), new InquiryGetNotificationCountUseCase());
  }

  /**
   * Builds a new tracker for userId on each call. The static provider method throws if the module
   * returns null.
   */
  public final FeedEventTracker feedEventTracker() {
    return FeedModule_Companion_ProvideFeedEventTrackerFactory.provideFeedEventTracker(userId);
  }

  /**
   * Builds a new manager around the supplied use case on each call. A null result is rejected by
   * the static provider method.
   */
  public final PrivacyPolicyManager privacyPolicyManager() {
    return FeedModule_Companion_ProvidePrivacyPolicyManagerFactory.providePrivacyPolicyManager(privacyPolicyUseCase);
  }

  public static FeedComponent.Factory factory() {
    return new FactoryImpl();
  }

  @Override
  public FeedViewModelFactory feedViewModelFactory() {
    // The shared loader is passed twice, directly and inside the new TotalRewardUseCase, so both
    // see the same loader state. Each injected screen gets its own factory and its own
    // remote-config service.
    return new FeedViewModelFactory(context, feedConfig, authManager, privacyPolicyUseCase, pointManager, baseRewardUseCase, feedItemLoaderManagerProvider.get(), FeedModule_Companion_ProvidesTotalRewardUseCaseFactory.providesTotalRewardUseCase(feedConfig, feedItemLoaderManagerProvider.get()), createFeedRemoteConfigService());
  }

  @Override
  public void inject(FeedBottomSheetDialogFragment feedBottomSheetDialogFragment) {
    // The roulette field receives the same feedGame instance that the component was created with.
    FeedBottomSheetDialogFragment_MembersInjector.injectFeedViewModelFactory(feedBottomSheetDialogFragment, feedViewModelFactory());
    FeedBottomSheetDialogFragment_MembersInjector.injectBuzzRoulette(feedBottomSheetDialogFragment, feedGame);
    FeedBottomSheetDialogFragment_MembersInjector.injectFeedEventTracker(feedBottomSheetDialogFragment, feedEventTracker());
  }

  @Override
  public void inject(FeedFullscreenActivity feedFullscreenActivity) {
    FeedFullscreenActivity_MembersInjector.injectFeedViewModelFactory(feedFullscreenActivity, feedViewModelFactory());
    FeedFullscreenActivity_MembersInjector.injectAuthManager(feedFullscreenActivity, authManager);
    FeedFullscreenActivity_MembersInjector.injectBuzzRoulette(feedFullscreenActivity, feedGame);
    // Each injection creates a new toolbar menu factory, so separate screens do not share menu
    // state.
    FeedFullscreenActivity_MembersInjector.injectToolbarMenuFactory(feedFullscreenActivity, createFeedToolbarMenuFactory());
    FeedFullscreenActivity_MembersInjector.injectFeedEventTracker(feedFullscreenActivity, feedEventTracker());
  }

  @Override
  public void inject(
      FeedInterstitialAdBottomSheetDialog feedInterstitialAdBottomSheetDialog) {
    FeedInterstitialAdBottomSheetDialog_MembersInjector.injectFeedViewModelFactory(feedInterstitialAdBottomSheetDialog, feedViewModelFactory());
  }

  @Override
  public void inject(FeedFragment feedFragment) {
    FeedFragment_MembersInjector.injectPrivacyPolicyManager(feedFragment, privacyPolicyManager());
    FeedFragment_MembersInjector.injectAppId(feedFragment, appId);
    FeedFragment_MembersInjector.injectOptInAndShowPopCommand(feedFragment, optInAndShowCommand);
    FeedFragment_MembersInjector.injectEventTracker(feedFragment, feedEventTracker());
    FeedFragment_MembersInjector.injectFeedViewModelFactory(feedFragment, feedViewModelFactory());
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    // The settings screen needs only a navigator, which is created new for each injection.
    SettingsFragment_MembersInjector.injectFeedNavigator(settingsFragment, new FeedNavigator());
  }

  @Override
  public void inject(FeedHandler feedHandler) {
    // Delegates to injectFeedHandler so that both FeedHandler entry points set the same fields.
    injectFeedHandler(feedHandler);
  }

  @Override
  public void inject(
      FeedBottomSheetFeedFragment feedBottomSheetFeedFragment) {
    FeedBottomSheetFeedFragment_MembersInjector.injectFeedViewModelFactory(feedBottomSheetFeedFragment, feedViewModelFactory());
    FeedBottomSheetFeedFragment_MembersInjector.injectFeedEventTracker(feedBottomSheetFeedFragment, feedEventTracker());
    FeedBottomSheetFeedFragment_MembersInjector.injectToolbarMenuFactory(feedBottomSheetFeedFragment, createFeedToolbarMenuFactory());
  }

  @Override
  public FeedHandler feedHandler() {
    // The constructor already receives feedConfig, unitManager, appId and a privacy manager. The
    // injector calls then set those fields again, giving a second new privacy manager, and also
    // add the remote-config service, the shared loader and a new TotalRewardUseCase.
    FeedHandler feedHandler = FeedHandler_Factory.newInstance(feedConfig, unitManager, appId, privacyPolicyManager());
    FeedHandler_MembersInjector.injectFeedConfig(feedHandler, feedConfig);
    FeedHandler_MembersInjector.injectFeedRemoteConfigService(feedHandler, createFeedRemoteConfigService());
    FeedHandler_MembersInjector.injectPrivacyPolicyManager(feedHandler, privacyPolicyManager());
    FeedHandler_MembersInjector.injectUnitManager(feedHandler, unitManager);
    FeedHandler_MembersInjector.injectAppId(feedHandler, appId);
    FeedHandler_MembersInjector.injectFeedItemLoaderManager(feedHandler, feedItemLoaderManagerProvider.get());
    FeedHandler_MembersInjector.injectTotalRewardUseCase(feedHandler, FeedModule_Companion_ProvidesTotalRewardUseCaseFactory.providesTotalRewardUseCase(feedConfig, feedItemLoaderManagerProvider.get()));
    return feedHandler;
  }

  @Override
  public void inject(FeedBottomSheetActivity feedBottomSheetActivity) {
    FeedBottomSheetActivity_MembersInjector.injectFeedViewModelFactory(feedBottomSheetActivity, feedViewModelFactory());
    FeedBottomSheetActivity_MembersInjector.injectAuthManager(feedBottomSheetActivity, authManager);
  }

  public static final class FactoryImpl implements FeedComponent.Factory {
    @Override
    public final FeedComponent create(Context context, String appId, String userId, FeedConfig feedConfig,
        BuzzAdBenefitBaseConfig buzzAdBenefitBaseConfig,
        PrivacyPolicyUseCase privacyPolicyUseCase, Retrofit retrofit, UnitManager unitManager,
        OptInAndShowCommand optInAndShowCommand, AuthManager authManager,
        BaseRewardUseCase baseRewardUseCase, PointManager pointManager, SdkFeedGame feedGame,
        DataStore dataStore) {
      // Fails at creation time with a NullPointerException instead of later inside a screen.
      // optInAndShowCommand and pointManager are not checked, so they reach the component exactly
      // as given.
      Objects.requireNonNull(context);
      Objects.requireNonNull(appId);
      Objects.requireNonNull(userId);
      Objects.requireNonNull(feedConfig);
      Objects.requireNonNull(buzzAdBenefitBaseConfig);
      Objects.requireNonNull(privacyPolicyUseCase);
      Objects.requireNonNull(retrofit);
      Objects.requireNonNull(unitManager);
      Objects.requireNonNull(authManager);
      Objects.requireNonNull(baseRewardUseCase);
      Objects.requireNonNull(feedGame);
      Objects.requireNonNull(dataStore);
      // Only the values listed here are kept; the memoized providers start empty until their first
      // get().
      return new DaggerFeedComponent(context, appId, userId, feedConfig, privacyPolicyUseCase, retrofit, unitManager, optInAndShowCommand, authManager, baseRewardUseCase, pointManager, feedGame, dataStore);
    }
  }
}
