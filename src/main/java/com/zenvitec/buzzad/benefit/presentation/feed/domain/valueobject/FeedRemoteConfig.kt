/*
 * Remote feed settings parsed by Gson that decide whether tab and filter UI show and which request
 * data a tab and filter use, falling back from tabs to top-level filters and data.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class FeedRemoteConfig(
    @SerializedName("auto_loading")
    @get:JvmName("isAutoLoadingEnabled")
    val autoLoadingEnabled: Boolean,
    @SerializedName("data")
    val data: FeedRequestData? = null,
    @SerializedName("filters")
    val filters: List<FeedFilterConfig>? = null,
    @SerializedName("tabs")
    val tabs: List<FeedTabConfig>? = null
) {
    /**
     * True for two or more tabs, or for one tab with a non-empty name; a single tab named "" gives
     * false.
     */
    val isTabUiEnabled: Boolean
        get() {
            var result = false
            if (!tabs.isNullOrEmpty()) {
                val hasTabs = tabs.size > 1
                val hasTabName = (tabs.size == 1
                        && !TextUtils.isEmpty(tabs[0].name))
                result = hasTabs || hasTabName
            }
            return result
        }

    fun isFilterUiEnabled(tabIndex: Int): Boolean {
        return getFilterNames(tabIndex).isNotEmpty()
    }


    val tabNames: List<String?> get() {
        return if (!tabs.isNullOrEmpty()) {
            tabs.map { it.name }
        } else {
            // Without tabs a single unnamed tab is reported
            listOf(null)
        }
    }

    /**
     * Falls back in order: first tab's data, then first filter's data, then top-level data.
     */
    val firstRequestData: FeedRequestData? get() {
        var result = tabs?.getOrNull(0)?.firstRequestData
        if (result == null) {
            result = filters?.getOrNull(0)?.data
            if (result == null) {
                result = data
            }
        }
        return result
    }

    fun getRequestData(tabIndex: Int, filterName: String? = null): FeedRequestData? {
        // Top-level filters and data apply only at tabIndex 0 with no tabs; any other index with
        // no tabs, or an out-of-range index, gives null.
        return if (tabIndex == 0 && tabs.isNullOrEmpty()) {
            if (filterName == null && filters == null) {
                data
            } else {
                // A null filterName matches a filter whose name is null.
                filters
                    ?.firstOrNull { it.name == filterName }
                    ?.data
            }
        } else {
            tabs?.getOrNull(tabIndex)?.getRequestData(filterName)
        }
    }

    fun getFilterNames(tabIndex: Int): List<String> {
        val tab = tabs?.getOrNull(tabIndex)
        // An out-of-range tabIndex falls back to top-level filters, and unnamed filters are
        // dropped.
        val filters = if (tab == null) this.filters else tab.filters
        return filters?.mapNotNull {
            it.name
        } ?: emptyList()
    }
}
