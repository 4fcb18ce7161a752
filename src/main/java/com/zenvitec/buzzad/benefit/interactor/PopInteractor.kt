/*
 * Gates the optional pop module behind a runtime class check. initPopProvider creates the provider
 * and stores it in the shared Injection.providerMap under a fixed key, but only when the pop
 * classes load. getPopProvider later reads it back from the same key, so it returns null until
 * initPopProvider has run. The two config helpers check for a PopConfig unit or build one.
 */
package com.zenvitec.buzzad.benefit.interactor

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitPopProvider
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitProvider
import com.zenvitec.buzzad.benefit.pop.BuildConfig
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog

object PopInteractor {
    const val TAG = "PopInteractor"

    @JvmStatic
    internal fun getPopProvider(): BuzzAdBenefitPopProvider? {
        return if (isPopIntegrated()) {
            // The cast is nullable, so a missing entry gives null instead of throwing.
            Injection.providerMap["BuzzAdBenefit-pop"] as BuzzAdBenefitPopProvider?
        } else null
    }

    @JvmStatic
    internal fun initPopProvider(buzzAdBenefitProvider: BuzzAdBenefitProvider) {
        if (!isPopIntegrated()) {
            return
        }
        val popProvider = BuzzAdBenefitPopProvider(buzzAdBenefitProvider)
        Injection.providerMap["BuzzAdBenefit-pop"] = popProvider
    }

    @JvmStatic
    fun isPopIntegrated(): Boolean {
        return try {
            // Loading either class throws when the pop module is absent at runtime. Any Throwable,
            // including linkage errors, turns into false.
            Class.forName(BuildConfig::class.java.name)
            Class.forName(BuzzAdPop::class.java.name)
            true
        } catch (e: Throwable) {
            BuzzLog.d(TAG, "Pop is not integrated.")
            false
        }
    }

    @JvmStatic
    fun hasPopConfig(config: BuzzAdBenefitConfig): Boolean {
        // True when the config holds a unit config of type PopConfig.
        return config.getUnitConfig(PopConfig::class.java) != null
    }

    @JvmStatic
    fun makeDefaultPopConfig(feedConfig: FeedConfig): UnitConfig {
        return PopConfig.defaultPopConfig(feedConfig)
    }
}
