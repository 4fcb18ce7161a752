/*
 * Parses a single news response. makeBody reads the object from ResponseValueReader.read and
 * builds one NewsItemEntity from newsID, title, link and isReward, leaving image, description,
 * author and pubDate at their defaults.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.news

import androidx.appcompat.ResponseValueReader

import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item.NewsItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONException

class ResNews : EnvelopeSuccess() {
    /**
     * This stays null until makeBody runs, and each call replaces it with a new entity.
     */
    var newsItem: NewsItemEntity? = null
        private set

    @Throws(JSONException::class)
    override fun makeBody(responseBody: String) {
        ResponseValueReader.read(responseBody, "responseValue", responseBody).also { responseObject ->
            newsItem = NewsItemEntity(
                    newsID = responseObject.toStringValue("newsID"),
                    title = responseObject.toStringValue("title"),
                    link = responseObject.toStringValue("link"),
                    isReward = responseObject.toBooleanValue("isReward")
            )
        }
    }
}
