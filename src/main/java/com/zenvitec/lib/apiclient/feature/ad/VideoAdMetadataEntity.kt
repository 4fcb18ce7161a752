/*
 * Holds the metadata of a video ad as read from JSON by Gson, each field bound to its JSON key.
 */
package com.zenvitec.lib.apiclient.feature.ad

import com.google.gson.annotations.SerializedName

/**
 * The JSON key visible_final is read into webViewMode, so the Kotlin name differs from the key.
 */
data class VideoAdMetadataEntity(
    @SerializedName("minimum_time") val minimumTime: VideoAdMinimumTime,
    @SerializedName("show_landing_page_on_overlay") val showLandingPageOnOverlay: Boolean,
    @SerializedName("final_landing_beacon") val finalLandingBeacon: String,
    @SerializedName("postback_url") val postbackUrl: String,
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("visible_final") val webViewMode: Boolean
)
