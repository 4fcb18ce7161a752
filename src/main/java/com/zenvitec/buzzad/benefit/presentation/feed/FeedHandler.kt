package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import com.zenvitec.bi.data.repository.event.remote.RemoteEventsCallback
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.core.point.ActionConsumer
import com.zenvitec.buzzad.benefit.core.point.DispatchConsumer
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.dagger.base.Injection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads the items of one feed unit ahead of showing them (preload), reports what was loaded, and
 * opens the feed screen of the unit.
 */
class FeedHandler {
    lateinit var feedConfig: FeedConfig
    internal lateinit var feedRemoteConfigService: FeedRemoteConfigService
    lateinit var privacyPolicyManager: PrivacyPolicyManager
    lateinit var unitManager: UnitManager
    lateinit var feedItemLoaderManager: FeedItemLoaderManager
    internal lateinit var totalRewardUseCase: TotalRewardUseCase

    /**
     * Items of the last successful preload, or null while none has finished.
     */
    var loadedItems: List<Any>? = null

    /**
     * The same items under the name the load callbacks use.
     */
    var items: List<Any>?
        get() = loadedItems
        set(value) {
            loadedItems = value
        }

    var loadError: AdError? = null

    private val preloadListeners: MutableList<FeedPreloadListener> = ArrayList()

    interface FeedPreloadListener {
        fun onPreloaded()

        fun onError(error: AdError)
    }

    /**
     * Used by the feed component, which injects the remaining members afterwards.
     */
    constructor(config: FeedConfig, unitManager: UnitManager, appId: String, privacyPolicyManager: PrivacyPolicyManager) {
        this.feedConfig = config
        this.unitManager = unitManager
        this.privacyPolicyManager = privacyPolicyManager
    }

    /**
     * [injectDependencies] false gives a handler that can only open the feed screen; preloading
     * needs the injected members.
     */
    constructor(feedConfig: FeedConfig, injectDependencies: Boolean) {
        this.feedConfig = feedConfig
        if (injectDependencies) {
            inject()
        }
    }

    /**
     * The config registered for the unit is used; without one, a default config of the unit.
     */
    constructor(unitId: String) {
        this.feedConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(unitId, FeedConfig::class.java)
            ?: FeedConfig.Builder(unitId).build()
        inject()
    }

    private fun inject() {
        val provider = Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?
            ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
        provider.getFeedComponent(feedConfig).inject(this)
    }

    val loaderFactory: FeedItemLoaderManager
        get() = feedItemLoaderManager

    private val feedListItems: List<FeedListItem>
        get() = loadedItems.orEmpty().filterIsInstance<FeedListItem>()

    val adsSize: Int
        get() = feedListItems.count { it is FeedListItem.NativeAdHolder }

    val articlesSize: Int
        get() = feedListItems.count { it is FeedListItem.Article }

    val firstNativeAd: NativeAd?
        get() = feedListItems.filterIsInstance<FeedListItem.NativeAdHolder>().firstOrNull()?.nativeAd

    val firstNativeArticle: NativeArticle?
        get() = feedListItems.filterIsInstance<FeedListItem.Article>().firstOrNull()?.nativeArticle

    val totalReward: Int
        get() = totalRewardUseCase.invoke()

    /**
     * Loads the feed's remote config, then the first page of items. Listeners added while a
     * preload runs are told when it ends, once.
     */
    fun preload(listener: FeedPreloadListener) {
        val start: Boolean
        synchronized(preloadListeners) {
            start = preloadListeners.isEmpty()
            preloadListeners.add(listener)
        }
        if (!start) {
            return
        }
        feedRemoteConfigService.getFeedRemoteConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ActionConsumer(this, 4), DispatchConsumer(PreloadErrorListener(), 5))
    }

    /**
     * Called when the items are in (loadedItems set).
     */
    fun notifyUpdated() {
        loadError = null
        totalRewardUseCase.notifyDataChanged()
        takeListeners().forEach { it.onPreloaded() }
    }

    /**
     * Called when loading failed.
     */
    fun notifyError(error: AdError) {
        loadError = error
        takeListeners().forEach { it.onError(error) }
    }

    private fun takeListeners(): List<FeedPreloadListener> = synchronized(preloadListeners) {
        val listeners = preloadListeners.toList()
        preloadListeners.clear()
        listeners
    }

    private inner class PreloadErrorListener : FeedPreloadListener {
        override fun onPreloaded() = notifyUpdated()

        override fun onError(error: AdError) = notifyError(error)
    }

    /**
     * Opens the feed screen (full screen or bottom sheet, as the config says). A click command
     * configured for opening the feed (a login, for example) runs first.
     */
    @JvmOverloads
    fun startFeedActivity(context: Context, entryPoint: EntryPoint? = null) {
        val open = RemoteEventsCallback(this, context, entryPoint)
        val config = BuzzAdBenefitBase.getInstance().config
            .getFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig::class.java)
        val factory = config?.feedOpenClickCommandFactory
        if (factory == null) {
            open.onContinue()
        } else {
            factory.with(context, feedConfig.unitId).getClickCommand(open).execute()
        }
    }
}
