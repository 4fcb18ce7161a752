package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item

import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemStatusType
import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemType
import org.joda.time.DateTime

// One row of the inventory list; only the entity matching itemType is set.
internal data class InventoryItemEntity(
    val storeID: String,
    val inventoryID: String,
    val itemID: String,
    val isUsed: Boolean,
    val isDisplay: Boolean,
    val expireDateTime: DateTime?,
    val name: String,
    val itemType: InventoryItemType,
    val imageUrl: String,
    val itemStatus: InventoryItemStatusType,
    val cashEntity: InventoryCashEntity?,
    val voucherEntity: InventoryVoucherEntity?
) {
    // The inventory list reads it as status.
    val status: InventoryItemStatusType get() = itemStatus
}
