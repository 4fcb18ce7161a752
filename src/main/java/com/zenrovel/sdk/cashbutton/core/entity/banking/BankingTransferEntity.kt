/*
 * Collects bank transfer input in mutable fields that start empty or zero. isValid checks them
 * against the withdrawal settings in AppConstants.
 */
package com.zenrovel.sdk.cashbutton.core.entity.banking

import com.zenrovel.sdk.cashbutton.core.AppConstants

data class BankingTransferEntity(
    var bankCode: String = "",
    var bankName: String = "",
    var bankIcon: String = "",
    var imageUrl: String = "",
    var accountNumber: String = "",
    var accountName: String = "",
    var won: Int = 0,
    var cash: Int = 0
) {
    val isValid: Boolean
        get() {
            // The exchange rate is multiplied by 1000 and truncated to Int, so a rate of 1.5 gives
            // 1500, and with a commission of 500, cash must be at least 2000.
            val cashExceed: Int = (AppConstants.Setting.App.cashWithdraw.exchangeRate * 1000).toInt()
            // bankIcon and imageUrl are not checked. The four other text fields must be non-empty,
            // and won must be at least 1000.
            return bankCode.isNotEmpty()
                    && bankName.isNotEmpty()
                    && accountNumber.isNotEmpty()
                    && accountName.isNotEmpty()
                    && won >= 1000
                    && cash >= (cashExceed + AppConstants.Setting.App.cashWithdraw.commission)
        }
}
