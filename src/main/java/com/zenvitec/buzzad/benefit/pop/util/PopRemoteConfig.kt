/*
 * Holds pop settings from a remote config service, plus the unit's benefit settings, in a
 * process-wide singleton. `init` builds `ConfigParams` from the app id, base URL, unit id, ad id
 * and auth token, stores a `RemoteConfig` and calls `update`. `update` refreshes the remote values
 * and fetches `BenefitSettings` in the background. Until `init` runs, every getter returns a fixed
 * fallback; afterwards the getters read keyed values that use the same fallbacks when a key is
 * absent. The interval getters convert minutes into milliseconds.
 */
package com.zenvitec.buzzad.benefit.pop.util

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.RemoteConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PopRemoteConfig {
    companion object {
        const val DEFAULT_PROMOTION_POP_SHOW_INTERVAL = 5L
        const val DEFAULT_PROMOTION_POP_FIRST_SHOW_THRESHOLD = 3L

        @Volatile
        private var instance: PopRemoteConfig? = null

        /**
         * Creates the instance lazily under a lock on the companion object. `setInstance` swaps
         * the instance without that lock, so later `getInstance` calls return the object it was
         * given.
         */
        @JvmStatic
        fun getInstance(): PopRemoteConfig {
            return synchronized(this) {
                instance ?: PopRemoteConfig().also { instance = it }
            }
        }

        @JvmStatic
        fun setInstance(popRemoteConfig: PopRemoteConfig) {
            instance = popRemoteConfig
        }
    }

    internal val tag: String = this::class.java.simpleName
    private var remoteConfig: RemoteConfig? = null
    private var unitId: String? = null
    /**
     * Stays null until a fetch finishes, then holds the fetched value or, after an error, an empty
     * `BenefitSettings`. While it is null, `update` always fetches.
     */
    internal var benefitSettings: BenefitSettings? = null

    fun getPedometerAvailable(): Boolean {
        val remoteConfig = this.remoteConfig ?: return true
        return remoteConfig.getBoolean("buzzad_pop_pedometer_available", true)
    }

    fun getPottoAvailable(): Boolean {
        val remoteConfig = this.remoteConfig ?: return true
        return remoteConfig.getBoolean("buzzad_pop_potto_available", true)
    }

    fun getCustomPreviewMessageEnabled(): Boolean {
        val remoteConfig = this.remoteConfig ?: return false
        return remoteConfig.getBoolean("buzzad_pop_custom_preview_message_enabled", false)
    }

    /**
     * Scales `baseReward` by the remote multiplier and rounds half to even with `Math.rint`. For
     * example, 15 × 1.5 = 22.5 gives 22, and 10 × 1.35 = 13.5 gives 14. Without a config, the
     * input is returned unchanged.
     */
    fun getBaseReward(baseReward: Int): Int {
        val remoteConfig = this.remoteConfig ?: return baseReward
        val k = remoteConfig.getDouble("buzzad_pop_base_reward_multiplier", 1.0)
        val newBaseReward = baseReward.toDouble() * k
        return Math.rint(newBaseReward).toInt()
    }

    fun getPopTutorialUrl(): String {
        val remoteConfig = this.remoteConfig ?: return ""
        return remoteConfig.getString("buzzad_pop_tutorial_url", "")
    }

    fun getPreviewInterval(defaultValueInMillis: Long): Long {
        val remoteConfig = this.remoteConfig ?: return defaultValueInMillis
        // The remote value is in minutes. A default of 90000 ms becomes a fallback of 1 minute and
        // is returned as 60000 ms, so defaults lose any part below a whole minute once a config
        // exists.
        return remoteConfig.getLong("buzzad_pop_preview_interval_min", defaultValueInMillis / 60_000L) * 60_000L
    }

    fun getPopFrequencyMinInterval(): Long {
        val remoteConfig = this.remoteConfig ?: return 0
        // 0 stands for an unset interval. A remote value of 3 gives 180000 ms.
        return remoteConfig.getLong("buzzad_pop_frequency_min_interval_min", 0) * 60_000L
    }

    fun getPopFrequencyMaxInterval(): Long {
        val remoteConfig = this.remoteConfig ?: return 0
        return remoteConfig.getLong("buzzad_pop_frequency_max_interval_min", 0) * 60_000L
    }

    fun getPopFrequencyMinAdsCount(): Long {
        val remoteConfig = this.remoteConfig ?: return 0
        return remoteConfig.getLong("buzzad_pop_frequency_min_ads_count", 0)
    }

    /**
     * `unitId` must be numeric, because `toLong` throws `NumberFormatException` otherwise. Each
     * call replaces the stored `RemoteConfig` and triggers an update.
     */
    fun init(context: Context, appId: String, unitId: String, token: String) {
        val userProfile = BuzzAdBenefitBase.getInstance().core.userProfile

        val remoteConfig = ConfigParams.Builder(
            appId,
            BuzzAdBenefitCore.getBaseUrl()
        ).unitId(unitId.toLong())
            .ifa(userProfile.adId)
            .sdkName("BuzzAdBenefit")
            .sdkVersion("3.0.1")
            .sdkVersionCode(40127)
            .authToken(token)
            .build()

        this.unitId = unitId
        this.remoteConfig = RemoteConfig(context = context, configParams = remoteConfig)
        update()
    }

    fun update() {
        val remoteConfig = this.remoteConfig
        val unitId = this.unitId
        if (remoteConfig != null && unitId != null) {
            // Fetches when the remote config reports it is stale or when no `BenefitSettings` are
            // held yet. Both requests start together, and each has its own subscription that only
            // logs errors.
            if (remoteConfig.isUpdateRequired() || benefitSettings == null) {
                remoteConfig.update()
                    .subscribeOn(Schedulers.io())
                    .observeOn(
                        AndroidSchedulers.mainThread()
                    )
                    .subscribe(
                        { },
                        { e: Throwable? ->
                            BuzzLog.e(tag, e)
                        }
                    )

                // No scheduler is set here, so the thread this runs on is left to
                // `fetchBenefitSettings`. After an error, empty settings are stored, so later
                // updates refetch them only when the remote config is stale.
                BuzzAdBenefitBase.getInstance()
                    .benefitBaseComponent
                    .unitManager()
                    .fetchBenefitSettings(unitId)
                    .doOnSuccess { benefitSettings ->
                        this.benefitSettings = benefitSettings
                    }
                    .doOnError {
                        benefitSettings = BenefitSettings()
                    }
                    .subscribe(
                        { },
                        { e: Throwable? ->
                            BuzzLog.e(tag, e)
                        }
                    )
            }
        }
    }

    /**
     * Never returns null. Until a fetch stores settings, each call builds a fresh empty
     * `BenefitSettings`.
     */
    fun getBenefitSettings(): BenefitSettings {
        return benefitSettings ?: BenefitSettings()
    }
}
