/*
 * Narrows a feed list in three passes, each over the previous pass's result: articles by the
 * loadArticles flag, ad items by revenue type, then CpsAd items by product category.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.service.filter

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

internal class FeedItemMainFilter(
    val revenueTypes: Array<String>?,
    val cpsCategories: Array<String>?,
    val loadArticles: Boolean,
) : FeedItemFilter {
    override fun filter(list: List<FeedListItem>): List<FeedListItem> {
        var filterList = list

        // filter by loadArticles flag
        if (loadArticles.not()) {
            filterList = filterList.filter { it !is FeedListItem.Article }
        }

        // filter by revenue type
        val revenueTypeSet = revenueTypes?.toMutableSet() ?: mutableSetOf()

        // True when no revenue types are given or CPS is among them; it gates the category pass
        // below, so categories are ignored when only other types are requested.
        val cpsIncluded = revenueTypeSet.isEmpty() || revenueTypeSet.contains(AdRevenueType.CPS.value)

        if (revenueTypeSet.isNotEmpty()) {
            // With EXCPS present, CpsAd items are removed unless CPS was also given, and both
            // values then leave the set so only the remaining types are matched below; e.g.
            // {EXCPS, CPA} drops CpsAd items, then matches ads against {CPA}.
            if (revenueTypeSet.contains(AdRevenueType.EXCPS.value)) {
                if (cpsIncluded.not()) {
                    filterList = filterList.filter { it !is FeedListItem.CpsAd }
                }

                revenueTypeSet.remove(AdRevenueType.EXCPS.value)
                revenueTypeSet.remove(AdRevenueType.CPS.value)
            }

            if (revenueTypeSet.isNotEmpty()) {
                filterList =
                    filterList.filter {
                        // Items that are not AdHolder always pass this check.
                        if (it is FeedListItem.AdHolder) revenueTypeSet.contains(it.ad.revenueType) else true
                    }
            }
        }

        // filter by category
        if (cpsIncluded && cpsCategories != null && cpsCategories.isNotEmpty()) {
            filterList =
                filterList.filter {
                    if (it is FeedListItem.CpsAd) {
                        val adCategory = it.ad.product?.category
                        // A CpsAd without a product or category is dropped whenever the category
                        // pass runs.
                        adCategory != null && cpsCategories.contains(adCategory)
                    } else {
                        true
                    }
                }
        }

        return filterList
    }
}
