/*
 * Holds one recently used bank account, with a mutable isSelected flag that starts false.
 */
package com.zenrovel.sdk.cashbutton.core.entity.banking

data class BankingRecentlyEntity(
    val bankCode: String,
    val bankName: String,
    val bankIcon: String,
    val imageUrl: String,
    val bankAccountName: String,
    val bankAccountNumber: String,
    var isSelected: Boolean = false
)
