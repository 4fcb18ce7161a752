/*
 * Wraps the ad query parameters read from the JSON key query_params.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

import com.google.gson.annotations.SerializedName

data class FeedRequestAdConfig(
        @SerializedName("query_params")
        val queryParams: FeedAdQueryParamsConfig
)
