package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item

// Cash item of the inventory:
internal data class InventoryCashEntity(
    val accumulateType: Int,
    val amountPoint: Int,
    val cashTransactionID: String
)
