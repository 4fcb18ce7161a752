/*
 * Holds the ad query lists read from the feed config JSON, and each list stays null when its key
 * is missing.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

internal data class FeedAdQueryParamsConfig(
    @SerializedName("revenue_types")
    val revenueTypes: List<String>? = null,
    @SerializedName("category")
    val categories: List<String>? = null,
    @SerializedName("cps_category")
    val cpsCategories: List<String>? = null,
)
