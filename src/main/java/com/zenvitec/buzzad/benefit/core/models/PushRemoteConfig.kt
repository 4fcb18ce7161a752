package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * The push notifications the server schedules: one entry per hour of the day.
 */
data class PushRemoteConfig(
    @SerializedName("configs") val configs: List<PushRemoteConfigEntry>?,
) {
    fun getPushRemoteConfigEntity(hour: Int): PushRemoteConfigEntry? = configs?.firstOrNull { it.hour == hour }
}
