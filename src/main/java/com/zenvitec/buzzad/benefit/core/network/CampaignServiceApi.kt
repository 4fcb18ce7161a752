/*
 * Retrofit GET endpoints relative to the base url; ads and articles take query maps built by the
 * caller.
 */
package com.zenvitec.buzzad.benefit.core.network

import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdsResponse
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Campaigns of the benefit API: ads, articles and the shopping categories.
 */
interface CampaignServiceApi {
    @GET("ads")
    fun requestAds(@QueryMap params: Map<String, String>): Single<AdsResponse>

    @GET("articles")
    fun requestArticles(@QueryMap params: Map<String, String>): Single<ArticleResponse>

    /**
     * Takes no parameters; entries of the returned list may be null.
     */
    @GET("cps/categories")
    fun getCpsCategories(): Single<List<String?>>
}
