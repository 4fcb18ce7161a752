/*
 * Builds and shows an in-app pop for an activity, backed by a feed that supplies its ads. The
 * constructor merges the optional InAppPopConfig with the global FeedConfig into a PopConfig, gets
 * a pop component from the injection map, registers a feed theme when needed, and creates the use
 * case that owns the pop's views. show() loads the feed first when no ad is ready, then hands a
 * ShowInAppPopParam to ShowPopUseCase, and hide() tears the views down. BuzzAdBenefit must be
 * initialized before build(), or construction throws.
 */
package com.zenvitec.buzzad.benefit.pop.inapppop

import android.app.Activity
import android.content.Context
import android.os.ParcelUuid
import android.view.ViewGroup
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.application.ShowInAppPopParam
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase
import com.zenvitec.buzzad.benefit.pop.di.PopComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.dagger.base.Injection
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID

class BuzzAdInAppPop private constructor(context: Context, theme: BuzzAdInAppPopTheme, config: InAppPopConfig?) {
    private val showPopUseCase: ShowPopUseCase
    private var inAppPopUseCase: BuzzAdInAppPopUseCase
    private val feed: BuzzAdFeed

    init {
        // A null config becomes the builder default: a 30-minute preview interval, the default
        // anonymous message view and no FeedConfig of its own.
        val inAppPopConfig = config ?: InAppPopConfig.Builder().build()
        // The config's own FeedConfig wins, otherwise the globally registered one is used; if
        // neither exists, checkNotNull throws IllegalStateException.
        val feedConfig =
            inAppPopConfig.feedConfig ?: BuzzAdBenefitBase.getInstance().config.getUnitConfig(
                FeedConfig::class.java
            )
        checkNotNull(feedConfig) { "FeedConfig must be set for InAppPopConfig" }
        val popConfig =
            PopConfig.Builder(feedConfig).popMode(PopConfig.PopMode.IN_APP_POP)
                .previewIntervalInMillis(inAppPopConfig.previewIntervalInMillis)
                .popAnonymousMessageViewClass(inAppPopConfig.popAnonymousMessageViewClass).build()
        val appContext = context.getApplicationContext()
        // The pop component comes from the provider registered under this key, and a missing
        // provider fails construction with IllegalStateException.
        val component = (Injection.providerMap["BuzzAdBenefit-pop"] as PopComponentProvider?)?.getPopComponent(appContext, popConfig)
            ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
        val defaultConfig =
            BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)
        // Only a pop whose feed unit differs from the global feed unit gets its own theme, which
        // is the default feed theme overlaid with the in-app theme and stored under that unit id.
        // With no global FeedConfig, defaultConfig is null and the unit id is compared against
        // null.
        if (popConfig.feedConfig.unitId != defaultConfig?.unitId) {
            val feedTheme = BuzzAdFeedTheme.getDefault()
            feedTheme.apply(theme)
            FeedThemeManager.set(popConfig.feedConfig.unitId, feedTheme)
        }
        showPopUseCase = component.showPopUseCase()
        val popTheme =
            BuzzAdPopTheme(theme).iconResId(theme.iconResId)
                .rewardReadyIconResId(theme.rewardReadyIconResId)
        inAppPopUseCase = BuzzAdInAppPopUseCase(popConfig, popTheme)
        feed = BuzzAdFeed.Builder().feedConfig(popConfig.getFeedConfig()).build()
    }

    /**
     * Each call creates a new EntryPoint with a random UUID, so every showing carries its own id.
     */
    internal fun showInAppPop(activity: Activity, container: ViewGroup?) {
        val popParam = ShowInAppPopParam(
            inAppPopUseCase,
            activity,
            container,
            EntryPoint(EntryPoint.Type.IN_APP_POP, null, ParcelUuid(UUID.randomUUID()))
        )
        showPopUseCase.showInAppPop(popParam)
    }

    private val compositeDisposable__ = CompositeDisposable()

    fun hide() {
        inAppPopUseCase.hide()
        compositeDisposable__.clear()
    }

    @JvmOverloads
    fun show(activity: Activity, container: ViewGroup? = null) {
        // After a load, the pop is shown on both success and error.
        if (feed.isAdAvailable) {
            showInAppPop(activity, container)
        } else {
            feed.load(object : BuzzAdFeed.FeedLoadListener {
                override fun onSuccess() {
                    showInAppPop(activity, container)
                }

                override fun onError(adError: AdError) {
                    showInAppPop(activity, container)
                }
            })
        }
    }


    class Builder(private val context: Context) {
        private var config: InAppPopConfig? = null
        /**
         * The default getter copies the global theme on each access, so each Builder starts from
         * the global theme as it is when the Builder is created.
         */
        private var theme: BuzzAdInAppPopTheme = BuzzAdInAppPopTheme.default
        fun build(): BuzzAdInAppPop {
            return BuzzAdInAppPop(context, theme, config)
        }

        fun config(inAppPopConfig: InAppPopConfig): Builder {
            config = inAppPopConfig
            return this
        }

        fun theme(buzzAdInAppPopTheme: BuzzAdInAppPopTheme): Builder {
            theme = buzzAdInAppPopTheme
            return this
        }
    }
}
