package com.zenrovel.sdk.cashbutton.core.entity.base

// Row type of the pick item list.
enum class PickItemListType(val value: Int) {
    ITEM(0),
    SECTION(1);

    companion object {
        fun from(value: Int): PickItemListType = values().firstOrNull { it.value == value } ?: ITEM
    }
}
