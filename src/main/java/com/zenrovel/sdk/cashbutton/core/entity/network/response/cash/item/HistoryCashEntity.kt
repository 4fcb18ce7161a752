/*
 * Holds one cash history row: the amount, the balance after it, its type and relation type, its
 * subject and description texts, and an optional creation time.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item

import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryRelationType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryType
import org.joda.time.DateTime

data class HistoryCashEntity(
    val cash: Int,
    val balance: Int,
    val historyType: CashHistoryType,
    val historyRelationType: CashHistoryRelationType,
    val subject: String,
    val description: String,
    val createDateTime: DateTime?,
    var hasMoreFooter: Boolean = false,
)
