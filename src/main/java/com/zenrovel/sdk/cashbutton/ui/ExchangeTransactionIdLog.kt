/*
 * Builds a log line with the exchange transaction ID, read from AppDataStore.Exchange on each
 * invoke call.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.AppDataStore

internal object ExchangeTransactionIdLog : (() -> String?) {
    override fun invoke(): String {
        return "CashButtonLayout -> sendExchangeEvent -> AppDataStore.Exchange.exchangeTransactionID : ${AppDataStore.Exchange.exchangeTransactionID}"
    }
}
