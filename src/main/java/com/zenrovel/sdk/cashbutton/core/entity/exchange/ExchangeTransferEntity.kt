/*
 * Holds a won and cash exchange pair and checks both against minimum transfer amounts.
 */
package com.zenrovel.sdk.cashbutton.core.entity.exchange

import com.zenrovel.sdk.cashbutton.core.AppConstants

data class ExchangeTransferEntity(
    var won: Int = 0,
    var cash: Int = 0,
) {
    val isValid: Boolean get() {
        val minimumWon = 1_000
        // The cash floor is the won floor times the exchange rate, truncated, plus commission.
        val minimumCash: Int = (AppConstants.Setting.App.cashWithdraw.exchangeRate * minimumWon).toInt() +
                AppConstants.Setting.App.cashWithdraw.commission
        return won >= minimumWon && cash >= minimumCash
    }
}
