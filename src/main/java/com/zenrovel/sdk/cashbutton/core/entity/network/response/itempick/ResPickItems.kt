/*
 * Turns a JSON array of pick categories into PickEntity objects, each carrying its own list of
 * PickItemEntity built from a nested items array. makeBody walks the top-level array with the
 * until extension and calls makePickItemEntity for each category's items, so both levels are
 * parsed in one pass. Integer state and type codes are mapped through the from functions of
 * PickItemListStateType and PickItemListType. The results accumulate in pickList.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick

import com.zenrovel.sdk.cashbutton.core.entity.base.PickItemListStateType
import com.zenrovel.sdk.cashbutton.core.entity.base.PickItemListType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONArray

class ResPickItems : EnvelopeSuccess() {
    /**
     * makeBody appends without clearing, so a second call on the same instance adds the categories
     * again after the first set.
     */
    var pickList: MutableList<PickEntity> = mutableListOf()
        private set

    /**
     * A null array skips the loop and returns an empty list.
     */
    private fun makePickItemEntity(jsonArray: JSONArray?): List<PickItemEntity> {
        val items = mutableListOf<PickItemEntity>()
        jsonArray?.until {
            items.add(
                PickItemEntity(
                    pickItemID = it.toStringValue("pickItemID"),
                    title = it.toStringValue("title"),
                    imageUrl = it.toStringValue("imageUrl"),
                    amount = it.toIntValue("amount"),
                    promotionAmount = it.toIntValue("promotionAmount"),
                    brandName = it.toStringValue("brandName"),
                    nickname = it.toStringValue("nickname"),
                    entryCount = it.toIntValue("entryCount"),
                    winDateTime = it.toDateTimeValue("winDateTime"),
                    absolute = it.toBooleanValue("absolute"),
                    extendedData = it.toStringValue("extendedData")
                )
            )
        }
        return items
    }

    override fun makeBody(responseValue: String) {
        // Unlike ResPickItem, the body here must be a JSON array; an object or malformed text
        // makes JSONArray throw.
        JSONArray(responseValue).until {
            pickList.add(
                PickEntity(
                    appID = it.toStringValue("appID"),
                    categoryID = it.toStringValue("categoryID"),
                    state = PickItemListStateType.from(value = it.toIntValue("state")),
                    name = it.toStringValue("name"),
                    imageUrl = it.toStringValue("imageUrl"),
                    type = PickItemListType.from(it.toIntValue("type")),
                    items = makePickItemEntity(it.toJSONArrayValue("items")),
                )
            )
        }
    }
}
