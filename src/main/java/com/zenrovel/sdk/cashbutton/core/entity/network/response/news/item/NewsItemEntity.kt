/*
 * Holds one news item for both ResNews and ResNewsList; each fills a different subset of fields,
 * and the rest keep these defaults.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item

import org.joda.time.DateTime

data class NewsItemEntity(
        val newsID: String = "",
        val title: String = "",
        val image: String = "",
        val description: String = "",
        val author: String = "",
        val pubDate: DateTime? = null,
        val link: String = "",
        val isReward: Boolean = false
)
