/*
 * Converts the feed remote-config DTO tree into domain value objects. transform maps the top-level
 * fields and each tab, and passes the nested parts to mapFilters and mapRequestData.
 * mapRequestData is reused at every level: root, tab and filter. Null lists and null request data
 * stay null rather than becoming empty; only autoLoadingEnabled and the article flag get defaults.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.mapper

import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedFilterConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestData
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedAdQueryParamsConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedFilterConfig as DomainFeedFilterConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig as DomainFeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestAdConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestArticleConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestData as DomainFeedRequestData
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedTabConfig

internal class FeedRemoteConfigMapper {

    fun transform(
        dto: FeedRemoteConfig
    ): DomainFeedRemoteConfig {
        // A missing autoLoadingEnabled becomes true through DEFAULT_AUTOLOADING_ENABLED.
        val autoLoadingEnabled = dto.autoLoadingEnabled ?: DEFAULT_AUTOLOADING_ENABLED
        val data = mapRequestData(dto.data)
        val filters = mapFilters(dto.filters)
        // A null tabs list stays null; each tab's data and filters go through the same helpers as
        // the root.
        val tabs = dto.tabs?.map { tab ->
            FeedTabConfig(
                name = tab.name,
                data = mapRequestData(tab.data),
                filters = mapFilters(tab.filters),
            )
        }
        return DomainFeedRemoteConfig(
            autoLoadingEnabled = autoLoadingEnabled,
            data = data,
            filters = filters,
            tabs = tabs,
        )
    }

    /**
     * Null input gives null and an empty list gives an empty list; each filter keeps its name and
     * has its data mapped by mapRequestData.
     */
    fun mapFilters(filters: List<FeedFilterConfig>?): List<DomainFeedFilterConfig>? {
        return filters?.map { filter ->
            DomainFeedFilterConfig(
                name = filter.name,
                data = mapRequestData(filter.data),
            )
        }
    }

    fun mapRequestData(data: FeedRequestData?): DomainFeedRequestData? {
        if (data == null) return null

        // Any non-null data yields the full nested objects. Because of the safe calls, a missing
        // adConfig or queryParams leaves revenueTypes, categories and cpsCategories null. The
        // DTO's contentConfig becomes the domain articleConfig, with a null contentConfig or
        // enabled turning into false.
        return DomainFeedRequestData(
            adConfig = FeedRequestAdConfig(
                queryParams = FeedAdQueryParamsConfig(
                    revenueTypes = data.adConfig?.queryParams?.revenueTypes,
                    categories = data.adConfig?.queryParams?.categories,
                    cpsCategories = data.adConfig?.queryParams?.cpsCategories,
                ),
            ),
            articleConfig = FeedRequestArticleConfig(
                enabled = data.contentConfig?.enabled ?: false,
            ),
        )
    }

    companion object {
        const val DEFAULT_AUTOLOADING_ENABLED = true
    }
}
