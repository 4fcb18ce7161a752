/*
 * Supplies the SDK's shared objects as a Dagger module, and the feed, pop and native providers
 * also call its functions directly when they assemble components by hand. Several functions read
 * process-wide singletons, so they depend on the SDK base having been set up. Optional features
 * are decided at call time. With no feed config, the navigator and the feed unit id are null.
 * Without pop, the opt-in command is a disabled stub. The roulette game depends on a classpath
 * probe.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.ad.data.repository.CpsCategoryRepositoryImpl
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.CpsCategoryRemoteDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.interactor.BuzzRouletteSdkFeedGame
import com.zenvitec.buzzad.benefit.interactor.BuzzRouletteUnintegratedGame
import com.zenvitec.buzzad.benefit.interactor.PopInteractor
import com.zenvitec.buzzad.benefit.pop.optin.OptInAndShowPopCommand
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.buzzad.benefit.presentation.navigation.NavigateCommand
import com.zenvitec.lib.BuzzLog
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Bindings of the SDK entry: the base component and what the feed, push and pop components take
 * from it.
 */
@Module
object BuzzAdBenefitModule {
    private const val TAG = "BuzzAdBenefitModule"
    /**
     * Looked up by reflection only to learn whether the roulette library is on the classpath.
     */
    private const val BUZZ_ROULETTE_CLASS = "com.zenvitec.buzzroulette.BuzzRoulette"

    /**
     * The feed navigator is computed from the config here, not injected, so a config without a
     * feed config gives the base component a null navigator.
     */
    @Provides
    fun provideBaseComponent(
        context: Context,
        appId: String,
        config: BuzzAdBenefitConfig,
        retrofit: Retrofit,
    ): BuzzAdBenefitBaseComponent = DaggerBuzzAdBenefitBaseComponent.factory()
        .create(context, appId, config, retrofit, provideFeedNavigator(config))

    @Provides
    fun provideBaseRewardHttpClient(retrofit: Retrofit): BaseRewardServiceApi =
        BuzzAdBenefitBaseModule.provideBaseRewardHttpClient(retrofit)

    @Provides
    fun provideCore(): BuzzAdBenefitCore = BuzzAdBenefitBase.getInstance().core

    @Provides
    fun provideDataStore(context: Context, key: String): DataStore = PreferenceStore(context, key)

    /**
     * Null when the config has no feed config; otherwise each call builds a new navigator.
     */
    @Provides
    fun provideFeedNavigator(config: BuzzAdBenefitConfig): BuzzAdNavigator? =
        (config.feedConfig as FeedConfig?)?.let { BuzzAdFeed.createFeedNavigator(it) }

    @Provides
    @FeedUnitId
    fun provideFeedUnitId(config: BuzzAdBenefitConfig): String? = config.feedConfig?.unitId

    /**
     * The navigator is resolved when the command runs, not when it is provided, so running it with
     * no feed config does nothing.
     */
    @Provides
    fun provideNavigateToFeedCommand(config: BuzzAdBenefitConfig): NavigateCommand =
        NavigateCommand { context -> provideFeedNavigator(config)?.open(context) }

    /**
     * The real opt-in command is returned only when the pop module is integrated and the config
     * carries a pop config. In any other case the stub below reports disabled, has no reward and
     * only logs.
     */
    @Provides
    fun provideOptInAndShowPopCommand(config: BuzzAdBenefitConfig, dataStore: DataStore, context: Context): OptInAndShowCommand =
        if (PopInteractor.isPopIntegrated() && PopInteractor.hasPopConfig(config)) {
            OptInAndShowPopCommand(dataStore, context)
        } else {
            object : OptInAndShowCommand {
                override var totalReward: Int? = null
                override fun execute(context: Context, feedUnitId: String) {
                    BuzzLog.d(TAG, "Pop is not configured; nothing to turn on for $feedUnitId")
                }

                override fun isEnabled(): Boolean = false
            }
        }

    @Provides
    fun providesAuthManager(core: BuzzAdBenefitCore): AuthManager = core.authManager

    @Provides
    fun providesBaseRewardUseCase(component: BuzzAdBenefitBaseComponent): BaseRewardUseCase = component.baseRewardUseCase()

    @Provides
    fun providesBuzzAdTheme(): BuzzAdTheme = BuzzAdTheme.globalTheme

    /**
     * Class.forName fails when the roulette class is absent, and catching Throwable also takes
     * linkage errors, so any load failure falls back to the unintegrated game. Each call probes
     * again and returns a new game.
     */
    @Provides
    fun providesBuzzRoulette(): SdkFeedGame = try {
        Class.forName(BUZZ_ROULETTE_CLASS)
        BuzzRouletteSdkFeedGame()
    } catch (e: Throwable) {
        BuzzRouletteUnintegratedGame()
    }

    @Provides
    @JvmName("providesFetchCpsCategoryUseCase")
    internal fun providesFetchCpsCategoryUseCase(component: BuzzAdBenefitBaseComponent): FetchCpsCategoryUseCase =
        FetchCpsCategoryUseCase(
            CpsCategoryRepositoryImpl(
                CpsCategoryRemoteDataSourceRetrofit((component as DaggerBuzzAdBenefitBaseComponent).sharedRetrofit)
            )
        )

    @Provides
    fun providesPointManager(component: BuzzAdBenefitBaseComponent): PointManager? = component.pointManager()
}
