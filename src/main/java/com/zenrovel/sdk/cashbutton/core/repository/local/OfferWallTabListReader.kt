/*
 * Maps each JSON tab record to an OfferWallTabEntity and appends it to the caller's list, in call
 * order and without deduplication.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallListType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallTabEntity
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import org.json.JSONObject

internal class OfferWallTabListReader(private val tabList: ArrayList<OfferWallTabEntity>) : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        tabList.add(
            OfferWallTabEntity(
                tabID = it.toStringValue("tabID"),
                tabName = it.toStringValue("tabName"),
                listType = OfferWallListType.from(code = it.toIntValue("listType")),
                sortOrder = it.toIntValue("sortOrder"),
                sectionList = it.toStringValue("sectionList").split(",")
            )
        )
    }
}
