package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item

// Voucher details of an inventory item:
internal data class InventoryVoucherEntity(
    val description: String,
    val usage: String,
    val productID: String,
    val pinNumber: String,
    val voucherUsed: Boolean
)
