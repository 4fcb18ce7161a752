/*
 * Holds one feed tab's Gson-mapped settings and picks which request data the tab, or one of its
 * filters, should load.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

import com.google.gson.annotations.SerializedName

data class FeedTabConfig(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("data")
    val data: FeedRequestData? = null,
    @SerializedName("filters")
    val filters: List<FeedFilterConfig>? = null,
) {
    /**
     * With neither a filter name nor filters, the tab's own data is used; otherwise only a filter
     * whose name equals filterName counts, so a miss gives null.
     */
    fun getRequestData(filterName: String? = null): FeedRequestData? =
        if (filterName == null && filters == null) {
            data
        } else {
            filters?.firstOrNull { filterName == it.name }?.data
        }

    val firstRequestData get() = filters?.getOrNull(0)?.data ?: data
}
