/*
 * Pairs a filter's display name with the request data that the filter applies.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

internal data class FeedFilterConfig(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("data")
    val data: FeedRequestData? = null,
) {
    /**
     * Takes the data first and the name second, then passes both to the primary constructor by
     * name.
     */
    constructor(requestDataConfig: FeedRequestData?, filterText: String?) : this(name = filterText, data = requestDataConfig)
}
