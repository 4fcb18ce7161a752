/*
 * Describes one feed tab, with its name, its own request data and the filters listed under it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

internal data class FeedTabConfig(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("data")
    val data: FeedRequestData? = null,
    @SerializedName("filters")
    val filters: List<FeedFilterConfig>? = null,
) {
    /**
     * Sets only the name and filters, so data stays null.
     */
    constructor(tabTitle: String?, filterConfig: List<FeedFilterConfig>?) : this(name = tabTitle, filters = filterConfig)
}
