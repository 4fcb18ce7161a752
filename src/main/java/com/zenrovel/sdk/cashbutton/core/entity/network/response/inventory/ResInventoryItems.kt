/*
 * Turns a JSON array of inventory items into one flat list for display, split into two groups.
 * Each element is parsed like a single inventory item, plus a status code. Items whose status is
 * UNCHECKED or CHECKED go straight into itemList in array order. Every other status is gathered in
 * a separate list that starts with a SECTION header row, and that list is appended after the first
 * group only when it holds at least one real item.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory

import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemStatusType
import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryCashEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryVoucherEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.joda.time.DateTime
import org.json.JSONArray

internal class ResInventoryItems : EnvelopeSuccess() {
    /**
     * makeBody adds to this list rather than replacing it, so entries accumulate if it runs more
     * than once on the same instance.
     */
    var itemList = mutableListOf<InventoryItemEntity>()
        private set

    override fun makeBody(responseValue: String) {
        val usedList = mutableListOf<InventoryItemEntity>()
        // Header entry of type SECTION at index 0 of the second group; it has empty IDs and image,
        // both detail entities null, and expireDateTime set to the time of parsing.
        usedList.add(
            InventoryItemEntity(
                storeID = "",
                inventoryID = "",
                itemID = "",
                isUsed = true,
                isDisplay = true,
                expireDateTime = DateTime(),
                name = "사용완료 및 만료된 상품",
                itemType = InventoryItemType.SECTION,
                imageUrl = "",
                itemStatus = InventoryItemStatusType.UNCHECKED,
                cashEntity = null,
                voucherEntity = null
            )
        )

        // The until extension hands each array element to this block as it, and the same keys are
        // read as in ResInventoryItem.
        JSONArray(responseValue).until {
            val storeID = it.toStringValue("storeID")
            val inventoryID = it.toStringValue("inventoryID")
            val itemID = it.toStringValue("itemID")
            val isUsed = it.toBooleanValue("isUsed")
            val isDisplay = it.toBooleanValue("isDisplay")
            val expireDateTime = it.toDateTimeValue("expireDateTime")
            val name = it.toStringValue("name")
            val itemType = InventoryItemType.from(it.toIntValue("type"))
            val imageUrl = it.toStringValue("imageUrl")
            // status is the one field ResInventoryItem does not read, and it decides which group
            // the item joins.
            val itemStatus = InventoryItemStatusType.from(it.toIntValue("status"))
            var voucherEntity: InventoryVoucherEntity? = null
            var cashEntity: InventoryCashEntity? = null
            if (itemType == InventoryItemType.VOUCHER) {
                voucherEntity = InventoryVoucherEntity(
                    description = it.toStringValue("description"),
                    usage = it.toStringValue("usage"),
                    productID = it.toStringValue("productID"),
                    pinNumber = it.toStringValue("pinNumber"),
                    voucherUsed = it.toBooleanValue("voucherUsed")
                )
            } else if (itemType == InventoryItemType.CASH) {
                cashEntity = InventoryCashEntity(
                    accumulateType = it.toIntValue("accumulateType"),
                    amountPoint = it.toIntValue("amount"),
                    cashTransactionID = it.toStringValue("cashTransactionID")
                )
            }
            // Example: with statuses CHECKED, UNCHECKED and any other value, itemList gets the
            // first two items in that order, and the third is held in usedList behind the header.
            if (itemStatus == InventoryItemStatusType.UNCHECKED || itemStatus == InventoryItemStatusType.CHECKED) {
                this@ResInventoryItems.itemList.add(
                    InventoryItemEntity(
                        storeID = storeID,
                        inventoryID = inventoryID,
                        itemID = itemID,
                        isUsed = isUsed,
                        isDisplay = isDisplay,
                        expireDateTime = expireDateTime,
                        name = name,
                        itemType = itemType,
                        imageUrl = imageUrl,
                        itemStatus = itemStatus,
                        cashEntity = cashEntity,
                        voucherEntity = voucherEntity,
                    )
                )
            } else {
                usedList.add(
                    InventoryItemEntity(
                        storeID = storeID,
                        inventoryID = inventoryID,
                        itemID = itemID,
                        isUsed = isUsed,
                        isDisplay = isDisplay,
                        expireDateTime = expireDateTime,
                        name = name,
                        itemType = itemType,
                        imageUrl = imageUrl,
                        itemStatus = itemStatus,
                        cashEntity = cashEntity,
                        voucherEntity = voucherEntity,
                    )
                )
            }
        }
        // usedList always contains the header, so a size above 1 means at least one item took the
        // else branch. With an empty array or only active items, the header is never added, and an
        // empty array leaves itemList empty.
        if (usedList.size > 1) {
            this@ResInventoryItems.itemList.addAll(usedList)
        }
    }
}
