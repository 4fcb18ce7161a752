package com.zenvitec.buzzad.benefit.pop.preview.domain.model

import com.google.gson.annotations.SerializedName

/**
 * The custom preview message the server configures for a pop unit: what to show, where a tap
 * leads, when it may be shown and how often.
 *
 * Dates are epoch seconds; [startHour]/[endHour] bound the local hours of the day in which the
 * message may be shown (end exclusive). A cap of 0 or less means "no cap".
 */
data class CustomPreviewMessageConfig(
    @SerializedName("message") val message: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("landing_url") val landingUrl: String? = null,
    @SerializedName("start_at") val startAt: Long = 0,
    @SerializedName("end_at") val endAt: Long = 0,
    @SerializedName("start_hour") val startHour: Int = 0,
    @SerializedName("end_hour") val endHour: Int = 24,
    @SerializedName("daily_impression_cap") val dailyImpressionCap: Long = 0,
    @SerializedName("total_impression_cap") val totalImpressionCap: Long = 0,
    @SerializedName("daily_click_cap") val dailyClickCap: Long = 0,
    @SerializedName("total_click_cap") val totalClickCap: Long = 0,
    @SerializedName("min_interval_seconds") val minIntervalSeconds: Long = 0,
)
