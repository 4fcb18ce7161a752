/*
 * Parses the offerwall body into campaign entities and keeps them in a private list for later
 * filtering and updates. makeBody clears that list first, so each parse replaces the earlier
 * contents. makeOfferwallList then selects the campaigns for one tab, and changeSection moves a
 * campaign to another journey state.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallProductType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallTabEntity
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONArray

// The offerwall campaigns (a JSON array).
class ResOfferWallList : EnvelopeSuccess() {
    private val offerWalls: MutableList<OfferWallItemEntity> = mutableListOf()

    override fun makeBody(rawValue: String) {
        offerWalls.clear()
        JSONArray(rawValue).until {
            offerWalls.add(
                OfferWallItemEntity(
                    advertiseID = it.toStringValue("advertiseID"),
                    productID = OfferWallProductType.from(value = it.toStringValue("productID")),
                    title = it.toStringValue("title"),
                    displayTitle = it.toStringValue("displayTitle"),
                    iconUrl = it.toStringValue("iconUrl"),
                    reward = it.toIntValue("reward"),
                    actionName = it.toStringValue("actionName"),
                    packageName = it.toStringValue("packageName"),
                    sortOrder = it.toIntValue("sortOrder"),
                    journeyState = OfferWallJourneyType.from(value = it.toIntValue("journeyState"))
                )
            )
        }
    }

    internal fun makeOfferwallList(tabs: OfferWallTabEntity): List<OfferWallItemEntity> {
        // Blank entries are dropped, and if none remain the tab shows every campaign. Otherwise a
        // campaign stays when its journey code, as text, is listed: sections ["1", " 3 "] keep
        // IMPRESSION and CONVERSION items, sorted ascending by sortOrder.
        val sections = tabs.sectionList.map { it.trim() }.filter { it.isNotEmpty() }
        return offerWalls
            .filter { sections.isEmpty() || sections.contains(it.journeyState.value.toString()) }
            .sortedBy { it.sortOrder }
    }

    fun changeSection(item: OfferWallItemEntity, journeyType: OfferWallJourneyType) {
        // The stored entry is matched by advertiseID, so later makeOfferwallList calls see the new
        // state even when item is a separate copy; nothing stored changes if no ID matches.
        offerWalls.firstOrNull { it.advertiseID == item.advertiseID }?.journeyState = journeyType
        item.journeyState = journeyType
    }
}
