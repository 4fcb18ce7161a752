/*
 * Wraps the ad query parameters under the JSON key query_params.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

internal data class FeedRequestAdConfig(
    @SerializedName("query_params")
    val queryParams: FeedAdQueryParamsConfig? = null,
)
