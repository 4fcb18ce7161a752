/*
 * Immutable holder for cash-withdrawal settings; all three fields are required.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class CashWithdrawSetting(
    val exchangeRate: Float,
    val commission: Int,
    val onetimeLimit: Int,
)
