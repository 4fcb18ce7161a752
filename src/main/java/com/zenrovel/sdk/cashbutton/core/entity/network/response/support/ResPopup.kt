/*
 * Parses the popup body into PopupItemEntity rows appended to popupItems, which callers read after
 * makeBody.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support

import com.zenrovel.sdk.cashbutton.core.entity.base.PopupNoticeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.PopupItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONArray

// The server popups to show on app start (a JSON array), in server order.
internal class ResPopup : EnvelopeSuccess() {
    val popupItems: MutableList<PopupItemEntity> = mutableListOf()

    /**
     * displayType goes through PopupNoticeType.from, so a missing field (read as 0) or an unknown
     * code becomes ONETIME. Text fields default to empty strings, and non-object elements are
     * skipped.
     */
    override fun makeBody(rawValue: String) {
        JSONArray(rawValue).until {
            popupItems.add(
                PopupItemEntity(
                    popupID = it.toStringValue("popupID"),
                    title = it.toStringValue("title"),
                    imageUrl = it.toStringValue("imageUrl"),
                    landing = it.toStringValue("landing"),
                    landingDetail = it.toStringValue("landingDetail"),
                    displayType = PopupNoticeType.from(it.toIntValue("displayType"))
                )
            )
        }
    }
}
