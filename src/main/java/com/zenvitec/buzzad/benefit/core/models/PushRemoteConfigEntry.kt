package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * One scheduled push: its text and the time of day ("HH:mm") it is shown at.
 */
data class PushRemoteConfigEntry(
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("schedule_hour_minute") val scheduleHourMinute: String?,
) {
    val hour: Int
        get() = scheduleHourMinute?.substringBefore(':')?.trim()?.toIntOrNull() ?: -1
}
