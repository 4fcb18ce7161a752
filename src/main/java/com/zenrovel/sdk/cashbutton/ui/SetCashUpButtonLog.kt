/*
 * Builds a log line with the cash-up box type captured at construction; it is never re-read from
 * AppDataStore.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.entity.base.CashUpBoxType

internal class SetCashUpButtonLog(val cashUpBoxType: CashUpBoxType) : (() -> String?) {
    override fun invoke(): String {
        return "CashButtonLayout -> setCashUpButton -> AppDataStore.CashUpButton.type : $cashUpBoxType"

    }
}
