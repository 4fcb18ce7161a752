/*
 * Wraps the news endpoints: fetch one item, fetch a page of items, and post a reward for one item.
 * Each builds an Envelope with bearer authorization and enqueues it with the matching response
 * class. getNews and postNewsReward send the same newsID, appID and userID body and share ResNews
 * as their reply type; getNewsList sends only the page number.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.ResNews
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.ResNewsList
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiNews {
    fun getNews(
        newsID: String,
        response: IEnvelopeCallback<in ResNews>,
    ) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            requestPath = "/news/content",
            versionName = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                this["newsID"] = newsID
                this["appID"] = CashButtonConfig.appID
                this["userID"] = AppConstants.Account.userID
            }
        ).enqueue(clazz = ResNews::class.java, response = response)
    }

    /**
     * page defaults to 1 and is not range-checked, so zero or negative values are sent as given.
     */
    fun getNewsList(
        page: Int = 1,
        callback: IEnvelopeCallback<in ResNewsList>,
    ) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            requestPath = "/news/contents",
            versionName = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                // No appID or userID is put here, unlike the other two requests in this object.
                this["page"] = page
            }
        ).enqueue(clazz = ResNewsList::class.java, response = callback)
    }

    /**
     * Uses POST on /news/reward with the same body as getNews, and the reply is typed as ResNews
     * too.
     */
    fun postNewsReward(
        newsID: String,
        response: IEnvelopeCallback<in ResNews>,
    ) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            requestPath = "/news/reward",
            versionName = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                this["newsID"] = newsID
                this["appID"] = CashButtonConfig.appID
                this["userID"] = AppConstants.Account.userID
            }
        ).enqueue(clazz = ResNews::class.java, response = response)
    }
}
