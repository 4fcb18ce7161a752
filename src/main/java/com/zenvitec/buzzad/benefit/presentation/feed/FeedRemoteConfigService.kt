/*
 * Builds a remote-config client from the app id, unit id, user profile and auth token, and during
 * construction copies that client's JSON into a map of top-level entries. getFeedBannerConfig
 * reads the banner entry from the map and turns it into a FeedBannerConfig, using a default for
 * any missing field. getFeedRemoteConfig returns the Single that was obtained once from the use
 * case at construction, so every caller gets that same source.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.presentation.feed.config.FeedBannerConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedRemoteConfigUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.dagger.base.qualifier.UnitId
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.RemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonElement

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter

import org.json.JSONObject

internal class FeedRemoteConfigService(
    context: Context,
    @AppId appId: String,
    @UnitId unitId: String,
    remoteConfigUseCase: FeedRemoteConfigUseCase,
    authManager: AuthManager,
) {
    internal val remoteConfig: RemoteConfig
    internal val gson: Gson
    /**
     * Top-level entries of the remote config JSON, filled once in init and read by
     * getFeedBannerConfig.
     */
    private val configMap: HashMap<String, JsonElement>
    private val remoteConfigSource: Single<FeedRemoteConfig>

    init {
        val baseUrl = BuzzAdBenefitCore.getBaseUrl()
        // unitId must parse as a long, or toLong throws during construction.
        val params = ConfigParams.Builder(appId, baseUrl)
            .unitId(unitId.toLong())
            .ifa(authManager.getUserProfile().adId)
            .sdkName("BuzzAdBenefit")
            .sdkVersion("3.0.1")
            .sdkVersionCode(40127)
            .authToken(authManager.getAuthToken())
            .build()

        remoteConfig = RemoteConfig(context, params)
        gson = Gson()
        configMap = HashMap()
        // load is called only once, here; the Single is stored without being subscribed.
        remoteConfigSource = remoteConfigUseCase.load()
        // Fills configMap with the remote config entries
        Completable.create { emitter ->
            val type = FeedRemoteConfigServiceInitConfigMapType().type
            // With no scheduler set, the Completable body runs synchronously on subscribe, so the
            // map is filled before the constructor returns. The TypeToken subclass keeps the
            // generic map type that Gson needs. A null result leaves the map empty.
            val configs: Map<String, JsonElement>? = gson.fromJson(remoteConfig.getConfigJson(), type)
            if (configs != null) {
                configMap.putAll(configs)
            }
            emitter.onComplete()
        }.subscribe({}, {})
    }


    /**
     * The config is built again on each subscription from the map contents at that time. If there
     * is no banner entry, an empty JSONObject is used, so every field takes its default: divider
     * period 2, SDK fallback 0, error fallback 1, empty color codes and visible true.
     */
    fun getFeedBannerConfig(): Single<FeedBannerConfig> {
        return Single.create { emitter: SingleEmitter<FeedBannerConfig> ->
            val bannerRemoteConfig = configMap[ConfigKey.BANNER.key]?.let { gson.toJson(it) }
            // The Gson element is written back to JSON text and parsed as an org.json object. If
            // the banner entry is not a JSON object, the constructor throws, and Single.create
            // turns that into an error for the subscriber.
            val jsonObject = if (bannerRemoteConfig != null) JSONObject(bannerRemoteConfig) else JSONObject()
            val feedBannerConfig = FeedBannerConfig(
                jsonObject.optInt(FeedKey.DIVIDER_PERIOD, 2),
                jsonObject.optInt(FeedKey.SDK_FALLBACK_PERIOD, 0),
                jsonObject.optInt(FeedKey.BANNER_ERROR_FALLBACK_PERIOD, 1),
                jsonObject.optString(FeedKey.BANNER_COLOR_CODE, ""),
                jsonObject.optString(FeedKey.BANNER_COLOR_CODE_DARK_MODE, ""),
                jsonObject.optBoolean(FeedKey.BANNER_IS_VISIBLE, true),
                FeedBannerConfig.Placement.fromName(jsonObject.optString(FeedKey.PLACEMENT))
            )
            emitter.onSuccess(feedBannerConfig)
        }
    }

    fun getFeedRemoteConfig(): Single<FeedRemoteConfig> {
        return remoteConfigSource
    }

    companion object
}
