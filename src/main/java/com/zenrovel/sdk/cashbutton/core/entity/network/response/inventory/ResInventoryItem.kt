/*
 * Parses one inventory item from a JSON object response into read-only properties, filling them in
 * makeBody. Common fields are read first, and then the type code picks which detail object to
 * build: a voucher entity for VOUCHER, a cash entity for CASH, and neither for any other type. The
 * lateinit strings and itemType throw if read before makeBody has run, while the other fields
 * start at empty, false or null.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory

import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryCashEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryVoucherEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.joda.time.DateTime
import org.json.JSONObject

internal class ResInventoryItem : EnvelopeSuccess() {
    lateinit var storeID: String
        private set
    var inventoryID: String = ""
        private set
    lateinit var itemID: String
        private set
    var isUsed: Boolean = false
        private set
    var isDisplay: Boolean = false
        private set
    var expireDateTime: DateTime? = null
        private set
    lateinit var name: String
        private set
    lateinit var itemType: InventoryItemType
        private set
    lateinit var imageUrl: String
        private set
    var voucherEntity: InventoryVoucherEntity? = null
        private set
    var cashEntity: InventoryCashEntity? = null
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).run {
            storeID = toStringValue("storeID")
            inventoryID = toStringValue("inventoryID")
            itemID = toStringValue("itemID")
            isUsed = toBooleanValue("isUsed")
            isDisplay = toBooleanValue("isDisplay")
            expireDateTime = toDateTimeValue("expireDateTime")
            name = toStringValue("name")
            // Qualified with the outer class so the assignment targets this response's field
            // inside the JSONObject receiver scope; it must be set before the branch below, which
            // reads it.
            this@ResInventoryItem.itemType = InventoryItemType.from(toIntValue("type"))
            imageUrl = toStringValue("imageUrl")
            // Each call assigns at most one detail object, so callers can tell the kind of item by
            // which of voucherEntity and cashEntity is non-null.
            if (this@ResInventoryItem.itemType == InventoryItemType.VOUCHER) {
                voucherEntity = InventoryVoucherEntity(
                    description = toStringValue("description"),
                    usage = toStringValue("usage"),
                    productID = toStringValue("productID"),
                    pinNumber = toStringValue("pinNumber"),
                    voucherUsed = toBooleanValue("voucherUsed")
                )
            } else if (this@ResInventoryItem.itemType == InventoryItemType.CASH) {
                // The JSON key amount is stored as amountPoint, and accumulateType is kept as a
                // raw integer code.
                cashEntity = InventoryCashEntity(
                    accumulateType = toIntValue("accumulateType"),
                    amountPoint = toIntValue("amount"),
                    cashTransactionID = toStringValue("cashTransactionID")
                )
            }
        }
    }
}
