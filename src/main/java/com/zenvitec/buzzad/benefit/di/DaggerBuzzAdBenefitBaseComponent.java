/*
 * Assembles the benefit SDK's object graph from a context, a merchandise id, a config, one shared
 * Retrofit and a navigator, then hands out managers, use cases and member injections built from
 * it. The constructor links Dagger providers once, in dependency order. It wraps the core, the
 * user context module and the privacy event manager in DoubleCheck, so each of those is created
 * lazily on first use and then reused for the component's lifetime. The other accessors build
 * fresh objects on each call, mostly straight from the stored Retrofit, context and merchandise
 * id. Several accessors pull the shared core, which forces its creation. Callers obtain an
 * instance through factory().create(...).
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BaseRewardManager;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase_MembersInjector;
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore_Factory;
import com.zenvitec.buzzad.benefit.core.VersionContext;
import com.zenvitec.buzzad.benefit.core.VersionContext_Factory;
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader;
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader_MembersInjector;
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher;
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher_Factory;
import com.zenvitec.buzzad.benefit.core.ad.PostRewardParamBuilder_Factory;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.AdRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.EventUrlRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.RewardRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.RewardRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.AdRemoteDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.EventUrlDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.RewardDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchAdUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestConversionCheckUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory_Factory;
import com.zenvitec.buzzad.benefit.core.article.ArticlesLoader;
import com.zenvitec.buzzad.benefit.core.article.ArticlesLoader_MembersInjector;
import com.zenvitec.buzzad.benefit.core.article.data.repository.ArticleRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleRemoteDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.article.domain.usecase.FetchArticleUseCase;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager_Factory;
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi;
import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi;
import com.zenvitec.buzzad.benefit.core.point.PointManager;
import com.zenvitec.buzzad.benefit.core.reward.data.repository.BaseRewardRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.reward.data.source.remote.BaseRewardDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule_Factory;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPlayTimeRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPostbackRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPlayTimeDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPostbackDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.SendPostbackUseCase_Factory;
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventManager_Factory;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;
import com.zenvitec.buzzad.benefit.privacy.data.repository.PrivacyPolicyRepositoryImpl;
import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource;
import com.zenvitec.lib.apiclient.ApiClientModule;
import com.zenvitec.lib.apiclient.ApiClientModule_ProvideSessionServiceApiFactory;
import com.zenvitec.lib.apiclient.ApiClientModule_ProvideUnitServiceApiFactory;
import com.zenvitec.lib.apiclient.feature.session.SessionServiceApi;
import com.zenvitec.lib.header.HeaderBuilder;
import com.zenvitec.lib.session.SessionModule;
import com.zenvitec.lib.session.SessionModule_ProvideIoSchedulerFactory;
import com.zenvitec.lib.session.SessionModule_ProvideMainSchedulerFactory;
import com.zenvitec.lib.session.SessionModule_ProvideParamsBuilderFactory;
import com.zenvitec.lib.session.SessionModule_ProvideSessionMapperFactory;
import com.zenvitec.lib.session.SessionModule_ProvideSessionRequestMapperFactory;
import com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache;
import com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache_Factory;
import com.zenvitec.lib.session.data.mapper.SessionMapper;
import com.zenvitec.lib.session.data.mapper.SessionRequestMapper;
import com.zenvitec.lib.session.data.repository.SessionRepositoryImpl;
import com.zenvitec.lib.session.data.repository.SessionRepositoryImpl_Factory;
import com.zenvitec.lib.session.data.source.SessionCacheDataSource;
import com.zenvitec.lib.session.data.source.SessionCacheDataSource_Factory;
import com.zenvitec.lib.session.data.source.SessionRemoteDataSource_Factory;
import com.zenvitec.lib.session.domain.SessionUseCase_Factory;
import com.zenvitec.lib.unit.UnitModule;
import com.zenvitec.lib.unit.UnitModule_ProvideIoSchedulerFactory;
import com.zenvitec.lib.unit.UnitModule_ProvideMainSchedulerFactory;
import com.zenvitec.lib.unit.data.UnitLocalDataSource;
import com.zenvitec.lib.unit.data.UnitRepositoryImpl;
import com.zenvitec.lib.unit.data.cache.MemoryCache;
import com.zenvitec.lib.unit.data.mapper.BenefitSettingsMapper;
import com.zenvitec.lib.unit.data.mapper.ErrorTypeMapper;
import com.zenvitec.lib.unit.data.mapper.LockScreenSettingsMapper;
import com.zenvitec.lib.unit.data.mapper.UnitMapper;
import com.zenvitec.lib.unit.data.mapper.UnitTypeMapper;
import com.zenvitec.lib.unit.domain.FetchBenefitUnitUseCase;
import com.zenvitec.lib.unit.domain.GetBenefitUnitUseCase;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import io.reactivex.Scheduler;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerBuzzAdBenefitBaseComponent implements BuzzAdBenefitBaseComponent {
    /**
     * Raw arguments are kept in fields for the accessors that build objects directly with new
     * instead of going through providers.
     */
    public final BuzzAdBenefitBaseConfig config;
    public final Context context;
    /**
     * The merchandise id keys the data store, the shared preferences, the header builder and the
     * reward, ad and article data sources, so one component serves exactly one id.
     */
    public final String merchandiseId;
    /**
     * This one Retrofit is the source of every remote data source and service API in this
     * component, used both directly and through provideLoadAdRetrofitProvider.
     */
    public final Retrofit sharedRetrofit;
    public final ApiClientModule apiClientModule;
    public final UnitModule unitModule;
    /**
     * The factory does not null-check the navigator, and feedLink returns it unchanged, so it may
     * be null.
     */
    public final BuzzAdNavigator navigator;
    /**
     * Provider fields are assigned once in the constructor; those not wrapped in DoubleCheck ask
     * their factory again on every get().
     */
    public Provider<Context> provideSessionContextProvider;
    public Provider<String> merchandiseIdProvider;
    public Provider<DataStore> provideDataStoreProvider;
    public Provider<UserContextModule> userContextModuleProvider;
    public Provider<ClearUserContextUsecase> provideClearUserContextUseCaseProvider;
    public Provider<SessionSharedPreferenceCache> provideSessionValueCacheProvider;
    public Provider<Scheduler> ioSchedulerProvider;
    public Provider<SessionCacheDataSource> provideSessionLocalDataSourceProvider;
    public Provider<Retrofit> provideLoadAdRetrofitProvider;
    public Provider<SessionServiceApi> provideSessionServiceApiProvider;
    public Provider<SessionMapper> provideSessionMapperProvider;
    public Provider<SessionRequestMapper> provideSessionRequestMapperProvider;
    public Provider<SessionRepositoryImpl> provideSessionRepositoryProvider;
    public Provider<AuthManager> authManagerProvider;
    public Provider<VersionContext> versionContextProvider;
    public Provider<GetUserContextUsecase> getUserContextUsecaseProvider;
    public Provider<SetPointInfoUsecase> setPointInfoUsecaseProvider;
    public Provider<HeaderBuilder> provideHeaderBuilderProvider;
    public Provider<CampaignEventServiceApi> provideCampaignEventHttpClientProvider;
    public Provider<RequestEventUrlUseCase> requestEventUrlUseCaseProvider;
    public Provider<RewardRepositoryImpl> rewardRepositoryImplProvider;
    public Provider<RequestRewardUseCase> requestRewardUseCaseProvider;
    public Provider<RequestRewardEventUseCase> requestRewardEventUseCaseProvider;
    public Provider<CampaignEventDispatcher> provideRewardEventDispatcherProvider;
    public Provider<VideoEventServiceApi> provideVideoEventHttpClientProvider;
    public Provider<FetchVideoUseCase> fetchVideoUseCaseProvider;
    public Provider<FetchVideoPlayTimeUseCase> fetchVideoPlayTimeUseCaseProvider;
    public Provider<BuzzAdBenefitCore> provideBenefitCoreProvider;
    public Provider<PrivacyPolicyEventManager> privacyPolicyEventManagerProvider;

    /**
     * Each create call yields an independent component with its own modules and its own scoped
     * singletons.
     */
    public static final class ComponentFactoryImpl implements BuzzAdBenefitBaseComponent.Factory {
        @Override
        public final BuzzAdBenefitBaseComponent create(Context context, String merchandiseId, BuzzAdBenefitBaseConfig config, Retrofit retrofit, BuzzAdNavigator navigator) {
            // A null context, merchandise id, config or Retrofit throws NullPointerException here,
            // before any wiring starts; the navigator is not checked.
            Objects.requireNonNull(context);
            Objects.requireNonNull(merchandiseId);
            Objects.requireNonNull(config);
            Objects.requireNonNull(retrofit);
            // Modules are new per component, so no module state is shared between components.
            return new DaggerBuzzAdBenefitBaseComponent(new ApiClientModule(), new SessionModule(), new UnitModule(), context, merchandiseId, config, retrofit, navigator);
        }
    }

    /**
     * The returned factory holds no state and can be reused to build several components.
     */
    public static BuzzAdBenefitBaseComponent.Factory factory() {
        return new ComponentFactoryImpl();
    }

    /**
     * Builds a new repository on every call, each with its own MemoryCache, so cached units live
     * only as long as the repository that holds them. Its unit API comes from the shared Retrofit,
     * and it is given the unit module's IO scheduler.
     */
    public final UnitRepositoryImpl getUnitRepositoryImpl() {
        return new UnitRepositoryImpl(ApiClientModule_ProvideUnitServiceApiFactory.provideUnitServiceApi(this.apiClientModule, this.sharedRetrofit), new UnitLocalDataSource(new MemoryCache()), UnitModule_ProvideIoSchedulerFactory.provideIoScheduler(this.unitModule), new UnitMapper(new BenefitSettingsMapper(), new LockScreenSettingsMapper(), new UnitTypeMapper()), new ErrorTypeMapper());
    }

    // Wires the provider graph; only the benefit core, user context module and privacy event manager are scoped.
    public DaggerBuzzAdBenefitBaseComponent(ApiClientModule apiClientModule, SessionModule sessionModule, UnitModule unitModule, Context context, String merchandiseId, BuzzAdBenefitBaseConfig config, Retrofit retrofit, BuzzAdNavigator navigator) {
        // Apart from these field stores, the constructor only creates Provider objects; the bound
        // objects are built later, when get() is called on a provider.
        this.config = config;
        this.context = context;
        this.merchandiseId = merchandiseId;
        this.sharedRetrofit = retrofit;
        this.apiClientModule = apiClientModule;
        this.unitModule = unitModule;
        this.navigator = navigator;
        // InstanceFactory turns values that are already known into providers that can feed
        // factories; it rejects null, which the factory's checks already exclude for the context
        // and id.
        this.provideSessionContextProvider = InstanceFactory.create(context);
        this.merchandiseIdProvider = InstanceFactory.create(merchandiseId);
        // This provider is not wrapped in DoubleCheck, so no caching is added here and each
        // consumer's get() goes back to the module factory.
        this.provideDataStoreProvider = BuzzAdBenefitBaseModule_ProvideDataStoreFactory.create(this.provideSessionContextProvider, this.merchandiseIdProvider);
        // Because this provider is scoped, the same UserContextModule backs the clear, get and
        // set-point-info use cases below.
        this.userContextModuleProvider = DoubleCheck.provider(UserContextModule_Factory.create(this.provideSessionContextProvider));
        this.provideClearUserContextUseCaseProvider = BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory.create(this.userContextModuleProvider);
        // The session cache is backed by preferences derived from the context and merchandise id;
        // privacyPolicyUseCase derives its preferences from the same two values.
        this.provideSessionValueCacheProvider = SessionSharedPreferenceCache_Factory.create(BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory.create(this.provideSessionContextProvider, this.merchandiseIdProvider));
        this.ioSchedulerProvider = SessionModule_ProvideIoSchedulerFactory.create(sessionModule);
        // The raw Provider casts here and below pass a provider declared with one type argument
        // where a factory parameter declares another. Provider generics are invariant, so the
        // typed value would not be accepted as is.
        this.provideSessionLocalDataSourceProvider = SessionCacheDataSource_Factory.create((Provider) this.provideSessionValueCacheProvider, this.ioSchedulerProvider);
        this.provideLoadAdRetrofitProvider = InstanceFactory.create(retrofit);
        // Session calls go through the shared Retrofit via its InstanceFactory wrapper.
        this.provideSessionServiceApiProvider = ApiClientModule_ProvideSessionServiceApiFactory.create(apiClientModule, this.provideLoadAdRetrofitProvider);
        this.provideSessionMapperProvider = SessionModule_ProvideSessionMapperFactory.create(sessionModule);
        this.provideSessionRequestMapperProvider = SessionModule_ProvideSessionRequestMapperFactory.create(sessionModule);
        // These locals have one consumer each in the graph, so they are not kept as fields.
        SessionModule_ProvideParamsBuilderFactory paramsBuilderFactory = SessionModule_ProvideParamsBuilderFactory.create(sessionModule);
        SessionRemoteDataSource_Factory sessionRemoteDataSourceFactory = SessionRemoteDataSource_Factory.create(this.provideSessionServiceApiProvider, this.ioSchedulerProvider, this.provideSessionMapperProvider, this.provideSessionRequestMapperProvider, paramsBuilderFactory);
        // The session repository combines the preference-backed cache source with the remote
        // source, and both of those sources were given the session module's IO scheduler.
        this.provideSessionRepositoryProvider = SessionRepositoryImpl_Factory.create((Provider) this.provideSessionLocalDataSourceProvider, (Provider) sessionRemoteDataSourceFactory);
        SessionModule_ProvideMainSchedulerFactory mainSchedulerFactory = SessionModule_ProvideMainSchedulerFactory.create(sessionModule);
        // The session use case is given the main scheduler, while the sources under it were given
        // the IO scheduler.
        SessionUseCase_Factory sessionUseCaseFactory = SessionUseCase_Factory.create((Provider) this.provideSessionRepositoryProvider, mainSchedulerFactory);
        // AuthManager is unscoped, but its only consumer in this component is the scoped core, so
        // one AuthManager is built per core.
        this.authManagerProvider = AuthManager_Factory.create(this.provideSessionContextProvider, this.merchandiseIdProvider, this.provideDataStoreProvider, this.provideClearUserContextUseCaseProvider, sessionUseCaseFactory, BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory.create(), this.provideLoadAdRetrofitProvider);
        this.versionContextProvider = VersionContext_Factory.create(this.provideDataStoreProvider);
        this.getUserContextUsecaseProvider = BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory.create(this.userContextModuleProvider);
        this.setPointInfoUsecaseProvider = BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory.create(this.userContextModuleProvider);
        this.provideHeaderBuilderProvider = BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory.create(this.merchandiseIdProvider);
        // The campaign event API is built from the shared Retrofit and feeds both the event URL
        // chain and the reward data source.
        this.provideCampaignEventHttpClientProvider = BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory.create(this.provideLoadAdRetrofitProvider);
        // The chain is nested as API, then data source, then repository, then use case, with each
        // layer a factory over the one before it.
        this.requestEventUrlUseCaseProvider = RequestEventUrlUseCase_Factory.create((Provider) EventUrlRepositoryImpl_Factory.create((Provider) EventUrlDataSourceRetrofit_Factory.create(this.provideCampaignEventHttpClientProvider)));
        // Because this provider is unscoped, the reward, reward-event and conversion-check use
        // cases each get their own repository and data source when they are built.
        this.rewardRepositoryImplProvider = RewardRepositoryImpl_Factory.create((Provider) RewardDataSourceRetrofit_Factory.create(this.provideCampaignEventHttpClientProvider, PostRewardParamBuilder_Factory.create(), this.merchandiseIdProvider));
        this.requestRewardUseCaseProvider = RequestRewardUseCase_Factory.create(this.rewardRepositoryImplProvider);
        this.requestRewardEventUseCaseProvider = RequestRewardEventUseCase_Factory.create((Provider) this.rewardRepositoryImplProvider);
        RequestConversionCheckUseCase_Factory requestConversionCheckUseCaseFactory = RequestConversionCheckUseCase_Factory.create((Provider) this.rewardRepositoryImplProvider);
        // The campaign dispatcher is unscoped; it is built when the core is built, and it receives
        // its own RewardErrorFactory provider, separate from the video dispatcher's.
        this.provideRewardEventDispatcherProvider = CampaignEventDispatcher_Factory.create(this.requestEventUrlUseCaseProvider, this.requestRewardUseCaseProvider, this.requestRewardEventUseCaseProvider, requestConversionCheckUseCaseFactory, RewardErrorFactory_Factory.create());
        // The video API also comes from the shared Retrofit, and the fetch, play-time and postback
        // chains each wrap it separately.
        this.provideVideoEventHttpClientProvider = BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory.create(this.provideLoadAdRetrofitProvider);
        this.fetchVideoUseCaseProvider = FetchVideoUseCase_Factory.create((Provider) VideoRepositoryImpl_Factory.create((Provider) VideoDataSourceRetrofit_Factory.create(this.provideVideoEventHttpClientProvider)));
        this.fetchVideoPlayTimeUseCaseProvider = FetchVideoPlayTimeUseCase_Factory.create((Provider) VideoPlayTimeRepositoryImpl_Factory.create((Provider) VideoPlayTimeDataSourceRetrofit_Factory.create(this.provideVideoEventHttpClientProvider)));
        SendPostbackUseCase_Factory sendPostbackUseCaseFactory = SendPostbackUseCase_Factory.create((Provider) VideoPostbackRepositoryImpl_Factory.create((Provider) VideoPostbackDataSourceRetrofit_Factory.create(this.provideVideoEventHttpClientProvider)));
        // This dispatcher shares requestEventUrlUseCaseProvider with the campaign dispatcher, but
        // since that provider is unscoped, each dispatcher still gets its own use case instance.
        VideoEventDispatcher_Factory videoEventDispatcherFactory = VideoEventDispatcher_Factory.create(this.fetchVideoUseCaseProvider, this.fetchVideoPlayTimeUseCaseProvider, sendPostbackUseCaseFactory, this.requestEventUrlUseCaseProvider, RewardErrorFactory_Factory.create());
        // The first get() on this scoped provider builds the core together with its auth manager,
        // data store, dispatchers and use cases. Later calls from inject, baseRewardManager,
        // pointManager and getBuzzAdSessionRepository return that same instance, and DoubleCheck
        // makes the first creation thread-safe.
        this.provideBenefitCoreProvider = DoubleCheck.provider(BuzzAdBenefitCore_Factory.create(this.provideSessionContextProvider, this.merchandiseIdProvider, this.provideDataStoreProvider, this.authManagerProvider, this.versionContextProvider, this.getUserContextUsecaseProvider, this.setPointInfoUsecaseProvider, this.provideHeaderBuilderProvider, this.provideRewardEventDispatcherProvider, videoEventDispatcherFactory));
        // Because this provider is scoped, every PrivacyPolicyUseCase from this component reports
        // to one event manager.
        this.privacyPolicyEventManagerProvider = DoubleCheck.provider(PrivacyPolicyEventManager_Factory.create());
    }

    @Override
    public BaseRewardUseCase fetchBaseRewardUseCase() {
        // Each call builds a new use case, repository and data source, with the HTTP client taken
        // from the shared Retrofit; nothing here is cached.
        return new BaseRewardUseCase(this.merchandiseId, new BaseRewardRepositoryImpl(new BaseRewardDataSourceRetrofit(BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory.provideBaseRewardHttpClient(this.sharedRetrofit))));
    }

    @Override
    public void inject(BuzzAdBenefitBase instance) {
        // Requesting the core here creates it on the first injection; the config is passed in
        // exactly as it was given to create.
        BuzzAdBenefitBase_MembersInjector.injectCore(instance, this.provideBenefitCoreProvider.get());
        BuzzAdBenefitBase_MembersInjector.injectConfig(instance, this.config);
    }

    @Override
    public BaseRewardManager baseRewardManager() {
        // Each call pairs a fresh reward use case chain with the shared core, so separate managers
        // differ only in their use case chain.
        return new BaseRewardManager(fetchBaseRewardUseCase(), this.provideBenefitCoreProvider.get());
    }

    @Override
    public BaseRewardUseCase baseRewardUseCase() {
        // Like fetchBaseRewardUseCase, this returns a new instance on each call.
        return fetchBaseRewardUseCase();
    }

    @Override
    public BuzzAdNavigator feedLink() {
        return this.navigator;
    }

    @Override
    public void inject(AdsLoader adsLoader) {
        // Fields are set one by one. getBuzzAdSessionRepository is called separately for the
        // loader's own field and for its fetch use case, so the two receive the results of two
        // calls on the same core.
        AdsLoader_MembersInjector.injectContext(adsLoader, this.context);
        AdsLoader_MembersInjector.injectAppId(adsLoader, this.merchandiseId);
        AdsLoader_MembersInjector.injectBuzzAdSessionRepository(adsLoader, getBuzzAdSessionRepository());
        // The ad data source takes the context, merchandise id and shared Retrofit directly rather
        // than from providers, so every injection builds a new chain.
        AdsLoader_MembersInjector.injectFetchAdUseCase(adsLoader, new FetchAdUseCase(new AdRepositoryImpl(new AdRemoteDataSourceRetrofit(this.context, this.merchandiseId, this.sharedRetrofit)), getBuzzAdSessionRepository()));
    }

    @Override
    public PointManager pointManager() {
        // This delegates to the module's single instance and passes it the shared core, which
        // forces the core to exist.
        return BuzzAdBenefitBaseModule.INSTANCE.providesPointManager(this.context, this.provideBenefitCoreProvider.get());
    }

    @Override
    public UnitManager unitManager() {
        // Everything here is rebuilt on each call, including the mapper, both use cases and their
        // repositories; the fetch use case is given the unit module's main scheduler.
        return new UnitManager(new com.zenvitec.buzzad.benefit.core.unit.BenefitSettingsMapper(), new FetchBenefitUnitUseCase(getUnitRepositoryImpl(), UnitModule_ProvideMainSchedulerFactory.provideMainScheduler(this.unitModule)), new GetBenefitUnitUseCase(getUnitRepositoryImpl()));
    }

    @Override
    public void inject(CampaignEventDispatcher campaignEventDispatcher) {
    }

    @Override
    public PrivacyPolicyManager privacyPolicyManager() {
        // Each call returns a new manager over a new use case; only the event manager inside is
        // shared.
        return new PrivacyPolicyManager(privacyPolicyUseCase());
    }

    @Override
    public PrivacyPolicyUseCase privacyPolicyUseCase() {
        // The preferences come from the same context and merchandise id as the session cache, and
        // the event manager is the scoped instance.
        return new PrivacyPolicyUseCase(new PrivacyPolicyRepositoryImpl(new PrivacyPolicyLocalDataSource(BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory.provideSharedPreferences(this.context, this.merchandiseId))), this.privacyPolicyEventManagerProvider.get());
    }

    @Override
    public void inject(ArticlesLoader articlesLoader) {
        // This works like inject(AdsLoader) but sets no context or app id, and the article chain
        // is rebuilt on each injection.
        ArticlesLoader_MembersInjector.injectBuzzAdSessionRepository(articlesLoader, getBuzzAdSessionRepository());
        ArticlesLoader_MembersInjector.injectFetchArticleUseCase(articlesLoader, new FetchArticleUseCase(new ArticleRepositoryImpl(new ArticleRemoteDataSourceRetrofit(this.context, this.merchandiseId, this.sharedRetrofit))));
    }

    public final BuzzAdSessionRepository getBuzzAdSessionRepository() {
        // The repository is derived from the scoped core on every call, so calling this creates
        // the core if it does not exist yet.
        return BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory.provideBuzzAdSessionRepository(this.provideBenefitCoreProvider.get());
    }
}
