package com.zenrovel.sdk.cashbutton.core.entity.base

// Kind of an inventory row; SECTION rows are list headers made on the client.
enum class InventoryItemType(val value: Int) {
    SECTION(0),
    VOUCHER(1),
    CASH(2);

    companion object {
        fun from(value: Int): InventoryItemType = values().firstOrNull { it.value == value } ?: VOUCHER
    }
}
