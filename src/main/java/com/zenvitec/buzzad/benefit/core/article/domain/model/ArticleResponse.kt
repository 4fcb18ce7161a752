/*
 * Gson-mapped response envelope whose nullable result carries the articles; a missing code reads
 * as 0.
 */
package com.zenvitec.buzzad.benefit.core.article.domain.model

import com.google.gson.annotations.SerializedName

data class ArticleResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("result")
    val result: ArticleResult?
)
