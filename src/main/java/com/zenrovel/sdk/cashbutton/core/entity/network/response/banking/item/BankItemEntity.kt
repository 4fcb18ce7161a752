/*
 * Describes one bank; isSelected is mutable yet still counts in equals and hashCode.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item

data class BankItemEntity(
    val bankCode: String,
    val name: String,
    val status: Boolean,
    val imageUrl: String,
    val iconUrl: String,

    var isSelected: Boolean = false
)
