/*
 * Immutable cash-ticket limits and placement; all four values are required and none is
 * range-checked.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

internal data class CashTicketSetting(
    val period: Int,
    val limitCount: Int,
    val position: Float,
    val interval: Int
)
