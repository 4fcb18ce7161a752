/*
 * Gson-mapped article payload; the article collection and the query_key value are each null when
 * missing from the JSON.
 */
package com.zenvitec.buzzad.benefit.core.article.domain.model

import com.zenvitec.buzzad.benefit.core.models.Article
import com.google.gson.annotations.SerializedName

data class ArticleResult(
    @SerializedName("articles")
    val articles: Collection<Article>?,
    @SerializedName("query_key")
    val queryKey: String?
)
