/*
 * Builds the SDK's terms entries from the terms.json asset, a JSON array whose elements carry id,
 * title and linkUrl; only the entry with id "service" gets the configured app ID appended to its
 * link.
 */
package com.zenrovel.sdk.cashbutton.core.entity.terms

import android.content.Context
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.extension.assetText
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import org.json.JSONArray

data class TermsEntity(
    val id: String,
    val title: String,
    val linkUrl: String
) {
    companion object {
        fun createTermsList(context: Context): List<TermsEntity> {
            return mutableListOf<TermsEntity>().apply {
                JSONArray(context.assetText("terms.json")).until {
                    val id = it.toStringValue("id")
                    val title = it.toStringValue("title")
                    // the service terms link carries the app id
                    val linkUrl = it.toStringValue("linkUrl") +
                            if (id == "service") "&appID=${CashButtonConfig.appID}" else ""
                    add(TermsEntity(id, title, linkUrl))
                }
            }
        }
    }
}
