/*
 * Parses a paged news list response. makeBody reads the object from ResponseValueReader.read,
 * overwrites page, scroll, cash and hasMore, then appends one NewsItemEntity per element of the
 * items array to newsItems. Those entries carry newsID, title, image, description, author and
 * pubDate, while link and isReward stay at their defaults.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.news

import androidx.appcompat.ResponseValueReader

import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item.NewsItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONException

class ResNewsList : EnvelopeSuccess() {
    /**
     * This list is appended to and never cleared, so a second makeBody call adds its items after
     * the first call's.
     */
    var newsItems: MutableList<NewsItemEntity> = ArrayList()
        private set

    /**
     * The initial values 1, 80, 1 and true hold only before makeBody, which assigns all four
     * unconditionally from toIntValue and toBooleanValue.
     */
    var page: Int = 1
        private set

    var scroll: Int = 80
        private set

    var cash: Int = 1
        private set

    var hasMore: Boolean = true
        private set

    @Throws(JSONException::class)
    override fun makeBody(responseBody: String) {
        ResponseValueReader.read(responseBody, "responseValue", responseBody).also { responseObject ->
            this.page = responseObject.toIntValue("page")
            this.scroll = responseObject.toIntValue("scroll")
            this.cash = responseObject.toIntValue("cash")
            this.hasMore = responseObject.toBooleanValue("hasMore")
            val items = responseObject.toJSONArrayValue("items")
            // A null items array adds nothing, but the scalar fields above have already been
            // overwritten.
            items?.until {
                newsItems.add(
                        NewsItemEntity(
                                newsID = it.toStringValue("newsID"),
                                title = it.toStringValue("title"),
                                image = it.toStringValue("image"),
                                description = it.toStringValue("description"),
                                author = it.toStringValue("author"),
                                pubDate = it.toDateTimeValue("pubDate")
                        )
                )
            }
        }
    }
}
