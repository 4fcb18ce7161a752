package com.zenrovel.sdk.cashbutton.core.entity.base

// Sale state of a pick item.
enum class PickItemListStateType(val value: Int) {
    NONE(0),
    ON_SALE(1),
    SOLD_OUT(2),
    CLOSED(3);

    companion object {
        fun from(value: Int): PickItemListStateType = values().firstOrNull { it.value == value } ?: NONE
    }
}
