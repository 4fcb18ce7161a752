/*
 * Removes the run of articles at the start of a list and keeps everything from the first
 * non-article item on, so [Article, Article, Ad, Article] becomes [Ad, Article] and an all-article
 * or empty list becomes empty.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.service.filter

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

internal class FeedItemArticleLTrimFilter : FeedItemFilter {
    override fun filter(list: List<FeedListItem>): List<FeedListItem> {
        val result = mutableListOf<FeedListItem>()
        var trim = false

        list.forEach {
            if (trim) {
                result.add(it)
            } else if (it !is FeedListItem.Article) {
                result.add(it)
                trim = true
            }
        }

        return result
    }
}
