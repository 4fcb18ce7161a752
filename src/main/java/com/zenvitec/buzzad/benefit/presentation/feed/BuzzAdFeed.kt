/*
 * Builds a feed entry point from a FeedConfig and a theme, and sends loading, display and
 * availability queries to one FeedHandler. The Builder resolves the config and theme. Construction
 * resets the unit's item loaders and registers the theme under the unit id. Callers then call
 * load() and show(), or embed getFragment(). Companion methods keep a process-wide default theme
 * and create navigators that open a feed without a BuzzAdFeed instance.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator

class BuzzAdFeed private constructor(private val feedConfig: FeedConfig, theme: BuzzAdFeedTheme) {
    private var feedHandler: FeedHandler

    interface FeedLoadListener {
        fun onSuccess()
        fun onError(error: AdError)
    }

    /**
     * Both defaults are read when the Builder is created, so a later setDefaultTheme call or base
     * config change does not reach an existing Builder.
     */
    class Builder {
        private var theme: BuzzAdFeedTheme = defaultFeedTheme
        private var feedConfig: FeedConfig? =
            BuzzAdBenefitBase.getInstance().config.feedConfig as FeedConfig?

        fun theme(buzzAdFeedTheme: BuzzAdFeedTheme): Builder {
            theme = buzzAdFeedTheme
            return this
        }

        fun feedConfig(feedConfig: FeedConfig): Builder {
            this.feedConfig = feedConfig
            return this
        }

        fun build(): BuzzAdFeed {
            // Null here means feedConfig() was never called and the base config had no feed config
            // when the Builder was made.
            if (feedConfig == null) {
                throw IllegalStateException("FeedConfig not found. Add config via Builder.feedConfig(FeedConfig) or set Default Feed Config")
            }
            return BuzzAdFeed(feedConfig!!, theme)
        }
    }

    /**
     * Resetting the unit's loaders and storing the theme under feedConfig.unitId both run before
     * the handler is created.
     */
    init {
        reset()

        FeedThemeManager.set(feedConfig.unitId, theme)

        // This handler is built with true, while createFeedNavigator builds its own with false;
        // load, show and the availability properties all go through this one instance.
        feedHandler = FeedHandler(feedConfig, true)
    }

    fun getFragment(): FeedFragment {
        return FeedFragment().apply { init(this@BuzzAdFeed.feedConfig) }
    }

    fun load(feedLoadListener: FeedLoadListener) {
        // Maps the handler's preload callbacks one-to-one onto the public listener: onPreloaded
        // becomes onSuccess, and errors pass through unchanged.
        feedHandler.preload(object : FeedHandler.FeedPreloadListener {
            override fun onPreloaded() {
                feedLoadListener.onSuccess()
            }

            override fun onError(error: AdError) {
                feedLoadListener.onError(error)
            }
        })
    }

    fun reset() {
        FeedItemLoaderManager.reset(feedConfig)
    }

    fun show(context: Context) {
        feedHandler.startFeedActivity(context)
    }

    /**
     * Computed on each read from the handler's counts, e.g. adsSize 3 gives true and 0 gives
     * false.
     */
    val isAdAvailable: Boolean
        get() = feedHandler.adsSize > 0

    val isArticleAvailable: Boolean
        get() = feedHandler.articlesSize > 0

    val availableRewards: Int
        get() = feedHandler.totalReward

    companion object {
        private var defaultTheme: BuzzAdFeedTheme? = null

        @JvmStatic
        val defaultFeedTheme: BuzzAdFeedTheme
            get() {
                // A theme set through setDefaultTheme wins; otherwise every read returns a new
                // BuzzAdFeedTheme built from the global theme.
                return defaultTheme?.let { it } ?: run { BuzzAdFeedTheme.getDefault() }
            }

        /**
         * 설정된 피드를 여는 Navigator 를 만듭니다.
         */
        @JvmStatic
        fun createFeedNavigator(feedConfig: FeedConfig): BuzzAdNavigator {
            // The navigator keeps only the config, and each open() creates a new FeedHandler
            // rather than reusing a BuzzAdFeed's handler.
            return object : BuzzAdNavigator() {
                override fun open(context: Context) {
                    FeedHandler(feedConfig, false).startFeedActivity(context, entryPoint)
                }

                override val unitId: String
                    get() = feedConfig.unitId
            }
        }

        /**
         * 설정된 Default 값을 변경합니다.
         */
        @JvmStatic
        fun setDefaultTheme(buzzAdFeedTheme: BuzzAdFeedTheme) {
            defaultTheme = buzzAdFeedTheme
        }
    }
}
