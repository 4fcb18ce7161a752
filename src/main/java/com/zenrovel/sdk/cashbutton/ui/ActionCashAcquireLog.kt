/*
 * Builds a log message for cash acquisition that reports the current private DNS advertising
 * setting.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.AppConstants

internal object ActionCashAcquireLog : () -> String {
    override fun invoke(): String {
        return StringBuilder().apply {
            append("CashButtonLayout -> actionCashAcquire-> AppDataStore.Advertise.usePrivateDns : ")
            append(AppConstants.Setting.Advertise.usePrivateDns)
        }.toString()
    }
}
