/*
 * Hands out feed components cached per feed config, one lazily built push component, and a new
 * native component per request. All of them are built from the constructor's context, app id,
 * config, Retrofit and base component. Feed component creation is synchronized. The data store
 * keyed by the app id is shared by native components, feed components and the pop opt-in command.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.presentation.di.DefaultNativeComponent
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponent
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.di.DaggerFeedComponent
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponent
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.notification.di.DefaultPushComponent
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponent
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponentProvider
import retrofit2.Retrofit

/**
 * Registered under "BuzzAdBenefit" by BuzzAdBenefit.init: builds the components of the feed
 * screens, the push and the native ads from the base component. One feed component is kept per feed config.
 */
internal class BuzzAdBenefitProvider(
    val context: Context,
    val appId: String,
    val config: BuzzAdBenefitConfig,
    val retrofit: Retrofit,
    val baseComponent: BuzzAdBenefitBaseComponent,
) : FeedComponentProvider, PushComponentProvider, NativeComponentProvider {
    /**
     * Keyed by FeedConfig equality, so equal configs share one component; only read and written
     * inside the synchronized getFeedComponent.
     */
    private val feedComponents = HashMap<FeedConfig, FeedComponent>()

    val dataStore: DataStore by lazy { BuzzAdBenefitModule.provideDataStore(context, appId) }

    /**
     * Synchronized so two threads asking for the same new config do not each build a component;
     * getOrPut builds once and returns the cached one afterwards.
     */
    @Synchronized
    override fun getFeedComponent(feedConfig: FeedConfig): FeedComponent =
        feedComponents.getOrPut(feedConfig) { createFeedComponent(feedConfig) }

    /**
     * Resolves the unit's FeedConfig first; an unknown unit throws IllegalStateException.
     */
    override fun getFeedComponent(unitId: String): FeedComponent {
        val feedConfig = config.getUnitConfig(unitId, FeedConfig::class.java)
            ?: throw IllegalStateException("No feed config is registered for unit $unitId")
        return getFeedComponent(feedConfig)
    }

    private val defaultPushComponent: PushComponent by lazy {
        DefaultPushComponent(context, appId, baseComponent.privacyPolicyManager())
    }

    override fun getPushComponent(): PushComponent = defaultPushComponent

    /**
     * Not cached: each call makes a new native component and passes the default feed unit id,
     * which is null without a feed config.
     */
    override fun getNativeComponent(unitId: String): NativeComponent = DefaultNativeComponent(
        unitId,
        BuzzAdBenefitModule.provideFeedUnitId(config),
        dataStore,
        baseComponent.baseRewardUseCase(),
        BuzzAdBenefitModule.provideCore(),
    )

    /**
     * The pop opt-in command is chosen here, once per feed component, from whether pop is
     * integrated and configured.
     */
    private fun createFeedComponent(feedConfig: FeedConfig): FeedComponent =
        DaggerFeedComponent.factory().create(
            context,
            appId,
            feedConfig.unitId,
            feedConfig,
            config,
            baseComponent.privacyPolicyUseCase(),
            retrofit,
            baseComponent.unitManager(),
            BuzzAdBenefitModule.provideOptInAndShowPopCommand(config, dataStore, context),
            BuzzAdBenefitModule.providesAuthManager(BuzzAdBenefitModule.provideCore()),
            baseComponent.baseRewardUseCase(),
            baseComponent.pointManager(),
            BuzzAdBenefitModule.providesBuzzRoulette(),
            dataStore,
        )
}
