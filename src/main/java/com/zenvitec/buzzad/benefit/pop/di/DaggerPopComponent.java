/*
 * Wires the pop feature's objects. PopComponentFactory.create null-checks its arguments and builds
 * the component, whose constructor stores them and then runs initialize. initialize wraps some of
 * those values in Dagger providers, and the nested pedometer and potto subcomponents read these
 * provider fields from the parent through `self`. The parent's own accessors build their results
 * directly on each call instead of going through those providers. popEventTracker() and
 * popOptInManager() return new objects each time, and dataStore() calls the module again on each
 * call. Only the constructor arguments are shared across calls.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop_Factory;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.PopContentActivity;
import com.zenvitec.buzzad.benefit.pop.PopContentActivity_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.application.PreloadAndShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl;
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl_Factory;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker_Factory;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerConfig;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerFragment;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryFragment;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryViewModel;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryViewModel_Factory;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerPopHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerPopHeaderViewAdapter_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerRewardBottomSheet;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerRewardBottomSheetViewModel;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerRewardBottomSheetViewModel_Factory;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerRewardBottomSheet_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerStateUseCase;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerStateUseCase_Factory;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerViewModel;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerViewModel_Factory;
import com.zenvitec.buzzad.benefit.pop.pedometer.di.PedometerComponent;
import com.zenvitec.buzzad.benefit.pop.pedometer.di.PedometerModule_ProvidePedometerConfigFactory;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.policy.PopIntervalPolicy;
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;
import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment;
import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase_Factory;
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel;
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel_Factory;
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoComponent;
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoModule_ProvideLotteryRetrofitFactory;
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoModule_ProvidePottoAdLoaderFactory;
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoModule_ProvidePottoConfigFactory;
import com.zenvitec.buzzad.benefit.pop.potto.model.PottoMapper;
import com.zenvitec.buzzad.benefit.pop.potto.model.PottoMapper_Factory;
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopHeaderViewAdapter_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.preview.data.repository.CustomPreviewMessageRepositoryImpl;
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageConfigLocalDataSource;
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageStateLocalDataSource;
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageConfigRemoteDataSource;
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.pop.receiver.PopNotificationReceiver;
import com.zenvitec.buzzad.benefit.pop.receiver.PopNotificationReceiver_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryCheckAvailabilityUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsCheckAvailabilityUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette.RouletteCheckAvailabilityUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette.RouletteGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;
import com.zenvitec.dagger.base.ViewModelFactory;
import com.zenvitec.lottery.LotteryUseCase;
import com.zenvitec.lottery.LotteryUseCase_Factory;
import com.zenvitec.lottery.data.LotteryMapper_Factory;
import com.zenvitec.lottery.data.LotteryRemoteDataSource_Factory;
import com.zenvitec.lottery.data.LotteryRepositoryImpl_Factory;
import com.zenvitec.lottery.di.LotteryModule_ProvideLotteryServiceApiFactory;

import dagger.internal.InstanceFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Retrofit;

public final class DaggerPopComponent implements PopComponent {
  /**
   * Passed unchanged to the activity, both header adapters, the pedometer fragments and the
   * show-pop use cases, so every consumer sees the same PopConfig object.
   */
  public final PopConfig config;

  /**
   * Module instance handed to every static PopModule provide method called below;
   * PopComponentFactory creates a new one per component.
   */
  public final PopModule popModule;

  /**
   * Given to the subcomponent factories so that PedometerComponentImpl and PottoComponentImpl can
   * read this component's provider fields and call popEventTracker().
   */
  public final DaggerPopComponent self = this;

  /**
   * Null until initialize runs; both subcomponents capture it inside their own providers, so it
   * must be set before any subcomponent is created.
   */
  public javax.inject.Provider<String> unitIdProvider;

  /**
   * Holds the BuzzAdBenefitBaseConfig, which has no plain field here; only the potto subcomponent
   * reads it, to build PottoConfig.
   */
  public javax.inject.Provider<BuzzAdBenefitBaseConfig> configProvider;

  /**
   * Read by the potto subcomponent to build the lottery Retrofit and the PottoMapper.
   */
  public javax.inject.Provider<Context> contextProvider;

  /**
   * Each get() goes through PopModule_ProvideDataStoreFactory with this component's module,
   * context and app id; both state use-case providers below depend on it.
   */
  public javax.inject.Provider<DataStore> dataStoreProvider;

  /**
   * Provider-based counterparts of the state use cases and tracker; the subcomponent view models
   * take these, while the parent's own methods build the same types directly.
   */
  public javax.inject.Provider<PottoStateUseCase> pottoStateUseCaseProvider;

  public javax.inject.Provider<PopEventTracker> popEventTrackerProvider;

  public javax.inject.Provider<PedometerStateUseCase> pedometerStateUseCaseProvider;

  public final Context context;

  public final String appId;

  public final String unitId;

  public final FeedViewModelFactory feedViewModelFactory;

  public final SdkFeedGame sdkFeedGame;

  public final FeedHandler handler;

  public final PrivacyPolicyUseCase privacyPolicyUseCase;

  /**
   * Used only to build the HTTP client for custom preview messages; the potto lottery chain gets
   * its Retrofit from PottoModule instead.
   */
  public final Retrofit retrofit;

  /**
   * Assigns every argument except the base config to a field, then calls initialize, so the
   * provider fields are non-null by the time the constructor returns and a subcomponent can be
   * created.
   */
  public DaggerPopComponent(PopModule popModuleParam, Context contextParam, String unitIdParam,
      String appIdParam, PopConfig configParam, BuzzAdBenefitBaseConfig buzzAdBenefitBaseConfigParam,
      PrivacyPolicyUseCase privacyPolicyUseCaseParam, FeedHandler handlerParam,
      Retrofit retrofitParam, FeedViewModelFactory feedViewModelFactoryParam,
      SdkFeedGame sdkFeedGameParam) {

    this.config = configParam;

    this.popModule = popModuleParam;
    this.context = contextParam;
    this.appId = appIdParam;
    this.unitId = unitIdParam;
    this.feedViewModelFactory = feedViewModelFactoryParam;
    this.sdkFeedGame = sdkFeedGameParam;
    this.handler = handlerParam;
    this.privacyPolicyUseCase = privacyPolicyUseCaseParam;
    this.retrofit = retrofitParam;

    // The base config and app id reach the graph only through providers built in initialize.
    initialize(popModuleParam, contextParam, unitIdParam, appIdParam, configParam,
        buzzAdBenefitBaseConfigParam, privacyPolicyUseCaseParam, handlerParam, retrofitParam,
        feedViewModelFactoryParam, sdkFeedGameParam);
  }

  /**
   * Builds the provider graph once per component; each provider wraps a value or chains other
   * providers and does no work until get() is called.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final PopModule popModuleParam, final Context contextParam,
      final String unitIdParam, final String appIdParam, final PopConfig configParam,
      final BuzzAdBenefitBaseConfig buzzAdBenefitBaseConfigParam,
      final PrivacyPolicyUseCase privacyPolicyUseCaseParam, final FeedHandler handlerParam,
      final Retrofit retrofitParam, final FeedViewModelFactory feedViewModelFactoryParam,
      final SdkFeedGame sdkFeedGameParam) {
    // InstanceFactory wraps an already-built value, so every get() on these providers returns the
    // object that was passed in.
    this.unitIdProvider = InstanceFactory.create(unitIdParam);
    this.configProvider = InstanceFactory.create(buzzAdBenefitBaseConfigParam);
    this.contextProvider = InstanceFactory.create(contextParam);
    // Kept local because only the data store provider needs the app id as a provider.
    dagger.internal.Factory<String> appIdProvider = InstanceFactory.create(appIdParam);
    this.dataStoreProvider = PopModule_ProvideDataStoreFactory.create(popModuleParam,
        this.contextProvider, appIdProvider);
    // Consumed by PottoComponentImpl.initialize for the potto view model.
    this.pottoStateUseCaseProvider = PottoStateUseCase_Factory.create(this.dataStoreProvider);
    // The raw cast lets the implementation's factory be passed where PopEventTracker_Factory takes
    // a provider of a different declared type; the tracker gets the unit id and a new attribute
    // map builder.
    this.popEventTrackerProvider = PopEventTracker_Factory.create(this.unitIdProvider,
        (javax.inject.Provider) AttributeMapBuilderImpl_Factory.create());
    // Consumed by PedometerComponentImpl.initialize for the pedometer and history view models.
    this.pedometerStateUseCaseProvider = PedometerStateUseCase_Factory
        .create(this.dataStoreProvider);
  }

  @Override
  public CustomPreviewMessageUseCase customPreviewMessageUseCase() {
    // Builds the whole chain anew on every call: the remote source gets an HTTP client made from
    // the module and the stored Retrofit, each local source gets its own dataStore() call, and the
    // repository also receives the module's pop remote config.
    return new CustomPreviewMessageUseCase(unitId, new CustomPreviewMessageRepositoryImpl(
        new CustomPreviewMessageConfigRemoteDataSource(PopModule_ProvideCustomPreviewMessageHttpClientFactory.provideCustomPreviewMessageHttpClient(popModule, retrofit)),
        new CustomPreviewMessageStateLocalDataSource(dataStore()),
        new CustomPreviewMessageConfigLocalDataSource(dataStore()),
        PopModule_ProvidePopRemoteConfigFactory.providePopRemoteConfig(popModule)));
  }

  @Override
  public void inject(PopContentActivity popContentActivity) {
    // PopConfig is set here; injectPopContentActivity then sets every other member.
    PopContentActivity_MembersInjector.injectPopConfig(popContentActivity, config);
    injectPopContentActivity(popContentActivity);
  }

  @Override
  public ShowPopUseCase showPopUseCase() {
    // Each call builds a new custom preview use case and a new PopIntervalPolicy, and calls
    // dataStore() twice, once for the use case and once for the policy; preloadAndShowPopUseCase
    // also goes through this.
    return new ShowPopUseCase(context, unitId, handler, dataStore(), config, customPreviewMessageUseCase(),
        new PopIntervalPolicy(dataStore(), PopModule_ProvidePopRemoteConfigFactory.providePopRemoteConfig(popModule), config), privacyPolicyUseCase);
  }

  @Override
  public void inject(PopNotificationReceiver popNotificationReceiver) {
    // The receiver gets a new tracker on each injection.
    PopNotificationReceiver_MembersInjector.injectPopEventTracker(popNotificationReceiver, popEventTracker());
  }

  @Override
  public void inject(DefaultPopHeaderViewAdapter defaultPopHeaderViewAdapter) {
    DefaultPopHeaderViewAdapter_MembersInjector.injectPopConfig(defaultPopHeaderViewAdapter, config);
    // The remote config comes straight from the module on each injection; no provider is involved.
    DefaultPopHeaderViewAdapter_MembersInjector.injectPopRemoteConfig(defaultPopHeaderViewAdapter, PopModule_ProvidePopRemoteConfigFactory.providePopRemoteConfig(popModule));
  }

  @Override
  public void inject(PedometerPopHeaderViewAdapter pedometerPopHeaderViewAdapter) {
    // Unlike the default adapter, this one receives only PopConfig.
    PedometerPopHeaderViewAdapter_MembersInjector.injectPopConfig(pedometerPopHeaderViewAdapter, config);
  }

  /**
   * Public entry point; returns a new factory whose create performs the null checks.
   */
  public static PopComponent.Factory factory() {
    return new PopComponentFactory();
  }

  private PopContentActivity injectPopContentActivity(PopContentActivity instance) {
    // Each state use case gets its own dataStore() call.
    PopContentActivity_MembersInjector.injectPedometerStateUseCase(instance, new PedometerStateUseCase(dataStore()));
    PopContentActivity_MembersInjector.injectPottoStateUseCase(instance, new PottoStateUseCase(dataStore()));
    PopContentActivity_MembersInjector.injectPopEventTracker(instance, popEventTracker());
    PopContentActivity_MembersInjector.injectPopUnitId(instance, unitId);
    PopContentActivity_MembersInjector.injectFeedViewModelFactory(instance, feedViewModelFactory);
    // popEventTracker() is called twice in this method, so the activity's tracker and the one
    // inside OverlayPermissionUseCase are separate instances.
    PopContentActivity_MembersInjector.injectOverlayPermissionUseCase(instance, new OverlayPermissionUseCase(popEventTracker()));
    // The same SdkFeedGame object is shared by this injection and the roulette toolbar use cases
    // below.
    PopContentActivity_MembersInjector.injectBuzzRoulette(instance, sdkFeedGame);
    // Only the two roulette use cases depend on SdkFeedGame; the settings and inquiry use cases
    // are built with no arguments.
    PopContentActivity_MembersInjector.injectToolbarMenuFactory(instance, new FeedToolbarMenuFactory(new RouletteCheckAvailabilityUseCase(sdkFeedGame), new RouletteGetNotificationCountUseCase(sdkFeedGame), new SettingsCheckAvailabilityUseCase(), new SettingsGetNotificationCountUseCase(), new InquiryCheckAvailabilityUseCase(), new InquiryGetNotificationCountUseCase()));
    return instance;
  }

  public final DataStore dataStore() {
    // Calls the module on each call with the stored context and app id; whether the same store
    // comes back each time depends on PopModule.
    return PopModule_ProvideDataStoreFactory.provideDataStore(popModule, context, appId);
  }

  public final PopEventTracker popEventTracker() {
    // Returns a new tracker on every call, each with its own AttributeMapBuilderImpl and this
    // component's unit id.
    return new PopEventTracker(unitId, new AttributeMapBuilderImpl());
  }

  @Override
  public BuzzAdPop buzzAdPop() {
    // The pop object is built with a new opt-in manager and a new tracker per call.
    return BuzzAdPop_Factory.newInstance(context, popOptInManager(), config, popEventTracker());
  }

  @Override
  public FeedHandler feedHandler() {
    return handler;
  }

  @Override
  public void inject(BuzzAdPop buzzAdPop) {
  }

  @Override
  public PedometerComponent.Factory pedometerComponent() {
    // Each call returns a new factory bound to this component, so each pedometer subcomponent
    // created from it shares this parent's providers.
    return new PedometerComponentFactory(self);
  }

  @Override
  public PopConfig popConfig() {
    return config;
  }

  @Override
  public BuzzAdPopOptInManager popOptInManager() {
    // A new manager per call, each over a separate dataStore() call.
    return new BuzzAdPopOptInManager(dataStore());
  }

  @Override
  public PottoComponent.Factory pottoComponent() {
    // Each call returns a new factory bound to this component, mirroring pedometerComponent.
    return new PottoComponentFactory(self);
  }

  @Override
  public PreloadAndShowPopUseCase preloadAndShowPopUseCase() {
    // Each call builds a full new showPopUseCase chain, tracker and opt-in manager, while the
    // handler is the shared stored instance.
    return new PreloadAndShowPopUseCase(handler, showPopUseCase(), popEventTracker(), popOptInManager());
  }

  @Override
  public PrivacyPolicyManager privacyPolicyManager() {
    // Wraps the privacy policy use case that was stored when the component was created.
    return new PrivacyPolicyManager(privacyPolicyUseCase);
  }

  /**
   * Checks all twelve arguments before any object is built, so a null argument fails here rather
   * than later inside the graph.
   */
  public static final class PopComponentFactory implements PopComponent.Factory {
    @Override
    public final PopComponent create(Context context, String unitId, String appId,
        AuthManager authManager, PopConfig popConfig,
        BuzzAdBenefitBaseConfig buzzAdBenefitBaseConfig,
        PrivacyPolicyUseCase privacyPolicyUseCase, FeedConfig feedConfig, FeedHandler handler,
        Retrofit retrofit, FeedViewModelFactory feedViewModelFactory, SdkFeedGame sdkFeedGame) {
      // requireNonNull throws NullPointerException on the first null argument, so later checks do
      // not run.
      Objects.requireNonNull(context);
      Objects.requireNonNull(unitId);
      Objects.requireNonNull(appId);
      Objects.requireNonNull(authManager);
      Objects.requireNonNull(popConfig);
      Objects.requireNonNull(buzzAdBenefitBaseConfig);
      Objects.requireNonNull(privacyPolicyUseCase);
      Objects.requireNonNull(feedConfig);
      Objects.requireNonNull(handler);
      Objects.requireNonNull(retrofit);
      Objects.requireNonNull(feedViewModelFactory);
      Objects.requireNonNull(sdkFeedGame);
      // A new PopModule is made per component.
      return new DaggerPopComponent(new PopModule(), context, unitId, appId, popConfig, buzzAdBenefitBaseConfig, privacyPolicyUseCase, handler, retrofit, feedViewModelFactory, sdkFeedGame);
    }
  }

  /**
   * Holds the parent so that every PedometerComponentImpl it creates reads the same parent
   * providers.
   */
  public static final class PedometerComponentFactory implements PedometerComponent.Factory {
    public final DaggerPopComponent popComponent;

    public PedometerComponentFactory(DaggerPopComponent popComponentParam) {
      this.popComponent = popComponentParam;
    }

    @Override
    public final PedometerComponent create() {
      return new PedometerComponentImpl(popComponent);
    }
  }

  /**
   * Pedometer-scoped graph: its view model providers combine a pedometer config provider with the
   * parent's tracker, unit id and state providers.
   */
  public static final class PedometerComponentImpl implements PedometerComponent {
    public javax.inject.Provider<PedometerConfig> pedometerConfigProvider;

    public javax.inject.Provider<PedometerViewModel> pedometerViewModelProvider;

    public javax.inject.Provider<PedometerHistoryViewModel> pedometerHistoryViewModelProvider;

    public javax.inject.Provider<PedometerRewardBottomSheetViewModel> pedometerRewardBottomSheetViewModelProvider;

    public final DaggerPopComponent popComponent;

    /**
     * Stores the parent before initialize, although initialize reads the providers from its
     * parameter.
     */
    public PedometerComponentImpl(DaggerPopComponent popComponentParam) {
      this.popComponent = popComponentParam;

      initialize(popComponentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DaggerPopComponent popComponentParam) {
      // The config provider is derived from the parent's unit id provider and is shared by all
      // three view model providers below.
      this.pedometerConfigProvider = PedometerModule_ProvidePedometerConfigFactory.create(popComponentParam.unitIdProvider);
      // These parent provider fields are set by the parent's initialize, which the parent
      // constructor has already run.
      this.pedometerViewModelProvider = PedometerViewModel_Factory.create(pedometerConfigProvider, popComponentParam.popEventTrackerProvider, popComponentParam.unitIdProvider, popComponentParam.pedometerStateUseCaseProvider);
      this.pedometerHistoryViewModelProvider = PedometerHistoryViewModel_Factory.create(pedometerConfigProvider, popComponentParam.popEventTrackerProvider, popComponentParam.unitIdProvider, popComponentParam.pedometerStateUseCaseProvider);
      // The reward bottom sheet view model depends only on the pedometer config.
      this.pedometerRewardBottomSheetViewModelProvider = PedometerRewardBottomSheetViewModel_Factory.create(pedometerConfigProvider);
    }

    @Override
    public final void inject(PedometerFragment pedometerFragment) {
      // Every injection builds a new ViewModelFactory map, but the providers inside it are the
      // ones created once in initialize.
      PedometerFragment_MembersInjector.injectViewModelFactory(pedometerFragment, viewModelFactory());
      PedometerFragment_MembersInjector.injectPedometerConfig(pedometerFragment, pedometerConfig());
      // PopConfig is read from the parent field, so it is the same object the parent hands out
      // elsewhere.
      PedometerFragment_MembersInjector.injectPopConfig(pedometerFragment, popComponent.config);
    }

    @Override
    public final void inject(PedometerHistoryFragment pedometerHistoryFragment) {
      PedometerHistoryFragment_MembersInjector.injectViewModelFactory(pedometerHistoryFragment, viewModelFactory());
      PedometerHistoryFragment_MembersInjector.injectPedometerConfig(pedometerHistoryFragment, pedometerConfig());
      PedometerHistoryFragment_MembersInjector.injectPopConfig(pedometerHistoryFragment, popComponent.config);
    }

    @Override
    public final void inject(PedometerRewardBottomSheet pedometerRewardBottomSheet) {
      // Unlike the two fragments, the bottom sheet receives no PopConfig.
      PedometerRewardBottomSheet_MembersInjector.injectViewModelFactory(pedometerRewardBottomSheet, viewModelFactory());
      PedometerRewardBottomSheet_MembersInjector.injectPedometerConfig(pedometerRewardBottomSheet, pedometerConfig());
    }

    // Maps each pedometer view model class to its provider.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final ViewModelFactory viewModelFactory() {
      // Sized for the three entries put below; keys are view model classes and values are their
      // providers.
      Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
      map.put(PedometerViewModel.class, pedometerViewModelProvider);
      map.put(PedometerHistoryViewModel.class, pedometerHistoryViewModelProvider);
      map.put(PedometerRewardBottomSheetViewModel.class, pedometerRewardBottomSheetViewModelProvider);
      // The map always holds three entries at this point, so the unmodifiable wrapper is what the
      // ViewModelFactory receives.
      Map viewModelProviders = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
      return new ViewModelFactory(viewModelProviders);
    }

    @Override
    public final PedometerConfig pedometerConfig() {
      // Reads the parent's unit id field directly, bypassing pedometerConfigProvider, and calls
      // the module method on each call.
      return PedometerModule_ProvidePedometerConfigFactory.providePedometerConfig(popComponent.unitId);
    }
  }

  /**
   * Holds the parent so that each PottoComponentImpl it creates shares the parent's providers.
   */
  public static final class PottoComponentFactory implements PottoComponent.Factory {
    public final DaggerPopComponent popComponent;

    public PottoComponentFactory(DaggerPopComponent popComponentParam) {
      this.popComponent = popComponentParam;
    }

    @Override
    public final PottoComponent create() {
      return new PottoComponentImpl(popComponent);
    }
  }

  /**
   * Potto-scoped graph: one view model provider built from potto config, lottery, state, mapper,
   * ad loader and unit id providers.
   */
  public static final class PottoComponentImpl implements PottoComponent {
    public javax.inject.Provider<PottoConfig> pottoConfigProvider;

    public javax.inject.Provider<LotteryUseCase> lotteryUseCaseProvider;

    public javax.inject.Provider<PottoMapper> pottoMapperProvider;

    public javax.inject.Provider<NativeAdLoader> nativeAdLoaderProvider;

    public javax.inject.Provider<PottoViewModel> pottoViewModelProvider;

    public final DaggerPopComponent popComponent;

    public PottoComponentImpl(DaggerPopComponent popComponentParam) {
      this.popComponent = popComponentParam;

      initialize(popComponentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DaggerPopComponent popComponentParam) {
      // PottoConfig depends on the unit id and on the base config, which is held only through the
      // parent's provider.
      this.pottoConfigProvider = PottoModule_ProvidePottoConfigFactory.create(popComponentParam.unitIdProvider, popComponentParam.configProvider);
      // Lottery chain from innermost outward: a Retrofit built from the context, the lottery
      // service API, the remote data source paired with the lottery mapper, the repository, then
      // the use case. The raw casts let the implementation factories stand where the next factory
      // expects a provider of another declared type.
      this.lotteryUseCaseProvider = LotteryUseCase_Factory.create((javax.inject.Provider) LotteryRepositoryImpl_Factory.create((javax.inject.Provider) LotteryRemoteDataSource_Factory.create(LotteryModule_ProvideLotteryServiceApiFactory.create(PottoModule_ProvideLotteryRetrofitFactory.create(popComponentParam.contextProvider)), LotteryMapper_Factory.create())));
      this.pottoMapperProvider = PottoMapper_Factory.create(popComponentParam.contextProvider);
      // The native ad loader is derived from the potto config provider.
      this.nativeAdLoaderProvider = PottoModule_ProvidePottoAdLoaderFactory.create(pottoConfigProvider);
      // The state provider and unit id provider come from the parent, so potto view models use the
      // parent's data store chain.
      this.pottoViewModelProvider = PottoViewModel_Factory.create(pottoConfigProvider, lotteryUseCaseProvider, popComponentParam.pottoStateUseCaseProvider, pottoMapperProvider, nativeAdLoaderProvider, popComponentParam.unitIdProvider);
    }

    @Override
    public final void inject(PottoFragment pottoFragment) {
      // A new tracker is built from the parent on each injection.
      PottoFragment_MembersInjector.injectPopEventTracker(pottoFragment, popComponent.popEventTracker());
      // The view model factory maps only PottoViewModel; it is rebuilt on each injection around
      // the single provider created in initialize.
      PottoFragment_MembersInjector.injectViewModelFactory(pottoFragment, new ViewModelFactory(Collections.singletonMap(PottoViewModel.class, pottoViewModelProvider)));
    }
  }
}
