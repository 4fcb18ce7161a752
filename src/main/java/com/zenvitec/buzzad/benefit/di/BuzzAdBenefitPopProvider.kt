/*
 * Assembles a pop component for a pop unit. It finds the unit's PopConfig, takes the feed config
 * that pop points to, and reuses the feed component BuzzAdBenefitProvider caches for that config.
 * It then combines that feed component with base-component use cases and module functions.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.di.DaggerPopComponent
import com.zenvitec.buzzad.benefit.pop.di.PopComponent
import com.zenvitec.buzzad.benefit.pop.di.PopComponentProvider

/**
 * Registered under "BuzzAdBenefit-pop" when the pop is part of the app: builds the pop component
 * of a pop unit on the feed component of its feed config.
 */
internal class BuzzAdBenefitPopProvider(
    private val buzzAdBenefitProvider: BuzzAdBenefitProvider,
) : PopComponentProvider {

    override fun getPopComponent(context: Context, unitId: String): PopComponent {
        // A unit id with no registered PopConfig throws IllegalStateException instead of building
        // a component.
        val popConfig = buzzAdBenefitProvider.config.getUnitConfig(unitId, PopConfig::class.java)
            ?: throw IllegalStateException("No pop config is registered for unit $unitId")
        return getPopComponent(context, popConfig)
    }

    /**
     * Each call builds a new pop component, but pops whose feed configs are equal share one feed
     * handler and one view model factory through the provider's cache.
     */
    override fun getPopComponent(context: Context, popConfig: PopConfig): PopComponent {
        val feedConfig = popConfig.getFeedConfig()
        val feedComponent = buzzAdBenefitProvider.getFeedComponent(feedConfig)
        val baseComponent = buzzAdBenefitProvider.baseComponent
        return DaggerPopComponent.factory().create(
            context,
            popConfig.unitId,
            buzzAdBenefitProvider.appId,
            BuzzAdBenefitModule.providesAuthManager(BuzzAdBenefitModule.provideCore()),
            popConfig,
            buzzAdBenefitProvider.config,
            baseComponent.privacyPolicyUseCase(),
            feedConfig,
            feedComponent.feedHandler(),
            buzzAdBenefitProvider.retrofit,
            feedComponent.feedViewModelFactory(),
            BuzzAdBenefitModule.providesBuzzRoulette(),
        )
    }
}
