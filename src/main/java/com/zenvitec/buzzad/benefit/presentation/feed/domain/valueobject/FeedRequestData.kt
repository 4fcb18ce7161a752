/*
 * Request data for one feed source, pairing the ad config under ad with the article config under
 * article.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

import com.google.gson.annotations.SerializedName

data class FeedRequestData(
        @SerializedName("ad")
        val adConfig: FeedRequestAdConfig,
        @SerializedName("article")
        val articleConfig: FeedRequestArticleConfig
)
