/*
 * Bundles the services that every ad unit shares and builds request headers from them. Building an
 * instance also stores its application context in a static field, which the companion's URL
 * getters use to read server addresses from the host app's manifest meta-data. Those getters
 * therefore throw until a core has been built or setSettingsContext has been called. Headers come
 * from the HeaderBuilder, with the auth manager's token added when one is present.
 */
package com.zenvitec.buzzad.benefit.core

import android.content.Context
import android.content.pm.PackageManager
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.lib.header.HeaderBuilder

/**
 * The SDK core shared by every unit: app id, auth manager (user profile and session), request
 * headers, and the event dispatchers of ads and videos. The server addresses come from the host
 * app's manifest meta-data.
 */
class BuzzAdBenefitCore(
    context: Context,
    val appId: String,
    val dataStore: DataStore,
    val authManager: AuthManager,
    val versionContext: VersionContext,
    val getUserContextUsecase: GetUserContextUsecase,
    val setPointInfoUsecase: SetPointInfoUsecase,
    private val headerBuilder: HeaderBuilder,
    val campaignEventDispatcher: CampaignEventDispatcher,
    val videoEventDispatcher: VideoEventDispatcher,
) {
    /**
     * Falls back to the given context when it has no application context.
     */
    val applicationContext: Context = context.applicationContext ?: context

    /**
     * Must stay below applicationContext: Kotlin runs property initializers and init blocks in
     * declaration order, so moving this block up would store null.
     */
    init {
        settingsContext = applicationContext
    }

    val userProfile: UserProfile
        get() = authManager.userProfile

    fun setUserProfile(userProfile: UserProfile) = authManager.setUserProfile(userProfile)

    /**
     * A getter, so the headers are built afresh on every read.
     */
    val requestHeader: Map<String, String>
        get() = headerBuilder.buildDefaultHeaders(applicationContext)

    /**
     * With no token, this returns the default headers rather than headers carrying an empty token.
     */
    fun getRequestHeaderWithAuthToken(): Map<String, String> {
        val authToken = authManager.authToken ?: return requestHeader
        return headerBuilder.buildHeadersWithAuthToken(applicationContext, authToken)
    }

    companion object {
        const val SDK_NAME = "BuzzAdBenefit"
        const val SDK_VERSION_NAME = "3.0.1"
        const val SDK_VERSION_CODE = 40127

        const val META_BASE_URL = "com.zenvitec.buzzad.benefit.BASE_URL"
        const val META_SERVER_URL = "com.zenvitec.buzzad.benefit.SERVER_URL"
        const val META_LOTTERY_URL = "com.zenvitec.buzzad.benefit.LOTTERY_URL"

        /**
         * Volatile so that a context set on one thread is seen by URL reads on another; the last
         * core built, or the last call to setSettingsContext, wins.
         */
        @Volatile
        private var settingsContext: Context? = null

        @JvmStatic
        fun setSettingsContext(context: Context) {
            settingsContext = context.applicationContext ?: context
        }

        @JvmStatic
        fun getSettingsContext(): Context? = settingsContext

        @JvmStatic
        fun getBaseUrl(): String = readSetting(META_BASE_URL)

        @JvmStatic
        fun getServerUrl(): String = readSetting(META_SERVER_URL)

        @JvmStatic
        fun getLotteryUrl(): String = readSetting(META_LOTTERY_URL)

        /**
         * Reads the application's meta-data on every call, with nothing cached. An unknown package
         * name gives null meta-data, which ends in the same "not set" error as a missing key. Any
         * value type is turned into text, and all trailing slashes are cut, so a value ending in
         * two slashes loses both.
         */
        private fun readSetting(key: String): String {
            val context = settingsContext
                ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
            val metaData = try {
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            val value = metaData?.get(key)?.toString()
            // An empty value counts as missing.
            if (value.isNullOrEmpty()) {
                throw IllegalStateException("$key is not set in the manifest meta-data")
            }
            return value.trimEnd('/')
        }
    }
}
