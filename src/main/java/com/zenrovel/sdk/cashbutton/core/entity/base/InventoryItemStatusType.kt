/*
 * Maps the server's integer item status to a state; any unknown or missing code becomes UNCHECKED.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

// State of an inventory item.
enum class InventoryItemStatusType(val value: Int) {
    UNCHECKED(0),
    CHECKED(1),
    USED(2),
    EXPIRED(3);

    companion object {
        fun from(value: Int): InventoryItemStatusType = values().firstOrNull { it.value == value } ?: UNCHECKED
    }
}
