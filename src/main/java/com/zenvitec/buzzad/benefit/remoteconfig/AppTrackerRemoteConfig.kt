/*
 * Holds a single RemoteConfig, built by init from the app id, base url, ad id and auth token.
 * fetchAppTrackingEnabled fetches the configs and then reads the tracking flag. It answers false
 * before init and when the key is absent.
 */
package com.zenvitec.buzzad.benefit.remoteconfig

import android.content.Context
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.RemoteConfig
import io.reactivex.Single

/**
 * Remote switch that says whether the app tracker may sync. One shared instance, set up by the
 * auth manager once a session exists.
 */
class AppTrackerRemoteConfig private constructor() {
    private var remoteConfig: RemoteConfig? = null

    fun init(context: Context, appId: String, adId: String?, authToken: String?) {
        val params = ConfigParams.Builder(appId, BuzzAdBenefitCore.getBaseUrl())
            .ifa(adId)
            .authToken(authToken?.takeIf { it.isNotEmpty() })
            .sdkName(SDK_NAME)
            .build()
        // Calling init again replaces the previous RemoteConfig.
        remoteConfig = RemoteConfig(context, params)
    }

    fun fetchAppTrackingEnabled(): Single<Boolean> {
        val config = remoteConfig ?: return Single.just(false)
        // The flag is read only after fetchConfigs succeeds. A failed fetch fails the Single
        // instead of yielding false.
        return config.fetchConfigs().map { config.getBoolean(KEY_APP_TRACKING_ENABLED, false) }
    }

    companion object {
        private const val SDK_NAME = "BuzzAdBenefit"
        private const val KEY_APP_TRACKING_ENABLED = "app_tracking_enabled"
        private val instance = AppTrackerRemoteConfig()

        @JvmStatic
        fun getInstance(): AppTrackerRemoteConfig = instance
    }
}
