/*
 * Returns a fixed log line naming the exchange transaction ID step.
 */
package com.zenrovel.sdk.cashbutton.core

internal object ExchangeTransactionIdLog : Function0<String> {
    override fun invoke(): String {
        return "AppDataStore#Exchange -> set exchangeTransactionID -> requestExchangeRequest"
    }
}
