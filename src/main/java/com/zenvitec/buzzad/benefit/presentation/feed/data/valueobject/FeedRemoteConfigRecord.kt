/*
 * Cached remote feed config for one unit id, with its Gson field names and an expiry time in epoch
 * seconds that callers check and reset. Each reset returns a copy, leaving the original record
 * unchanged.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject

import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import com.zenvitec.dagger.base.qualifier.UnitId
import com.google.gson.annotations.SerializedName

internal data class FeedRemoteConfigRecord(
    @UnitId
    @SerializedName("unit_id")
    val unitId: String,
    @SerializedName("config")
    val config: FeedRemoteConfig?,
    @SerializedName("expires_at")
    private val expiresAt: Long,
) {
    companion object {
        /** Storage key prefix of the cached record; the unit id follows after "_". */
        const val KEY = "com.zenvitec.buzzad.benefit.feed.FEED_REMOTE_CONFIG"

        /**
         * Lets callers omit the expiry; a missing expiresAt becomes 0, so such a record is
         * outdated as soon as it is checked.
         */
        operator fun invoke(
            unitId: String,
            config: FeedRemoteConfig?,
            expiresAt: Long? = null,
        ): FeedRemoteConfigRecord = FeedRemoteConfigRecord(unitId, config, expiresAt ?: 0L)
    }

    /**
     * Compares whole epoch seconds; a record whose expiry equals the current second still counts
     * as fresh.
     */
    fun isOutdated(): Boolean = expiresAt < currentTimeSeconds()

    // six hours
    fun hasTooLongLifespan(): Boolean = expiresAt > currentTimeSeconds() + 21600L

    // one minute
    fun resetExpiresAtOnError(): FeedRemoteConfigRecord =
        copy(expiresAt = currentTimeSeconds() + 60L)

    // one hour
    fun resetExpiresAtOnOutdated(): FeedRemoteConfigRecord =
        copy(expiresAt = currentTimeSeconds() + 3600L)

    // six hours
    fun resetExpiresAtOnLongLifespan(): FeedRemoteConfigRecord =
        copy(expiresAt = currentTimeSeconds() + 21600L)

    fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000
}
