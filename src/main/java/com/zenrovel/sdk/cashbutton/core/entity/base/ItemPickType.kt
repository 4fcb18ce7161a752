package com.zenrovel.sdk.cashbutton.core.entity.base

// Item list of the use-cash tab:
enum class ItemPickType(val value: Int) {
    PICK(1),
    PURCHASE(2);

    companion object {
        fun from(value: Int): ItemPickType = values().firstOrNull { it.value == value } ?: PICK
    }
}
