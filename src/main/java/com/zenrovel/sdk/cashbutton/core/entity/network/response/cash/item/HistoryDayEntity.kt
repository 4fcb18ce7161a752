/*
 * Holds one calendar day as year, month, date number and a day label.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item

data class HistoryDayEntity(
    val year: Int,
    val month: Int,
    val date: Int,
    val day: String,
)
