/*
 * Assembles the SDK configuration. The Builder gathers optional feed, pop and push unit configs,
 * and build() adds fixed ad and external-auth feature configs and reads the app id. Creating a
 * Builder records the given context as the settings context, which getPrivacyPolicyManager uses
 * before init. readAppId throws IllegalStateException when the value is absent or empty.
 */
package com.zenvitec.buzzad.benefit

import android.content.Context
import android.content.pm.PackageManager
import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.config.FeatureConfig
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.ad.AdConfig
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderManagerFactory
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderTickerManagerFactory
import com.zenvitec.buzzad.benefit.presentation.click.ExternalAuthClickCommandFactory
import com.zenvitec.buzzad.benefit.presentation.click.ExternalAuthFeedOpenClickCommandFactory
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig

/**
 * What BuzzAdBenefit.init sets up: the app id (manifest meta-data [META_APP_ID]), the default
 * feed, the pop and push units, and the ad and external-auth features.
 */
class BuzzAdBenefitConfig private constructor(
    val appId: String,
    feedConfig: UnitConfig?,
    pushConfig: UnitConfig?,
    unitConfigs: List<UnitConfig>,
    featureConfigs: Map<ConfigurableFeature, FeatureConfig>,
) : BuzzAdBenefitBaseConfig(feedConfig, pushConfig, unitConfigs, featureConfigs) {

    class Builder(private val context: Context) {
        /**
         * Runs on construction before any setter, so even a Builder that is never built sets the
         * settings context.
         */
        init {
            BuzzAdBenefitCore.setSettingsContext(context)
        }

        private var feedConfig: FeedConfig? = null
        private var popConfig: UnitConfig? = null
        private var pushConfig: PushConfig? = null

        fun setDefaultFeedConfig(feedConfig: FeedConfig) = apply { this.feedConfig = feedConfig }

        fun setPopConfig(popConfig: UnitConfig) = apply { this.popConfig = popConfig }

        fun setPushConfig(pushConfig: PushConfig) = apply { this.pushConfig = pushConfig }

        fun build(): BuzzAdBenefitConfig {
            // Nulls are dropped and the order feed, pop, push is kept: with only feed and push
            // set, unitConfigs is [feed, push], and each later gets onInitialized.
            val unitConfigs = listOfNotNull<UnitConfig>(feedConfig, popConfig, pushConfig)
            // Each build makes fresh factories and new IsAnonymousUsecase objects, so two built
            // configs share none of them.
            val featureConfigs = mapOf<ConfigurableFeature, FeatureConfig>(
                ConfigurableFeature.AD to AdConfig(ExternalAuthClickCommandFactory(IsAnonymousUsecase())),
                ConfigurableFeature.EXTAUTH_PROVIDER to ExtauthProviderConfig(
                    ExternalAuthFeedOpenClickCommandFactory(IsAnonymousUsecase()),
                    ExternalAuthProviderManagerFactory(),
                    ExternalAuthProviderTickerManagerFactory(),
                ),
            )
            // Pop reaches the base config only through unitConfigs, while feed and push also fill
            // their own slots. The app id is read here, so a missing manifest value fails at
            // build() and not at init.
            return BuzzAdBenefitConfig(readAppId(context), feedConfig, pushConfig, unitConfigs, featureConfigs)
        }
    }

    companion object {
        const val META_APP_ID = "com.zenvitec.buzzad.benefit.APP_ID"

        @JvmStatic
        fun readAppId(context: Context): String {
            // A missing package entry is treated like missing meta-data and ends in the same
            // exception below.
            val metaData = try {
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            // toString turns a numeric meta-data value such as 123 into "123"; an empty string
            // counts as unset.
            return metaData?.get(META_APP_ID)?.toString()?.takeIf { it.isNotEmpty() }
                ?: throw IllegalStateException("$META_APP_ID is not set in the manifest meta-data")
        }
    }
}
