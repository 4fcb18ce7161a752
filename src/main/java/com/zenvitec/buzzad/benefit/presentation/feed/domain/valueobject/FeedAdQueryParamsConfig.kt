/*
 * Ad query parameters that Gson reads from the snake_case keys named below; each list is optional
 * and defaults to null.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

import com.google.gson.annotations.SerializedName

data class FeedAdQueryParamsConfig(
    @SerializedName("revenue_types")
    val revenueTypes: List<String>? = null,
    @SerializedName("categories")
    val categories: List<String>? = null,
    @SerializedName("cps_categories")
    val cpsCategories: List<String>? = null,
)
