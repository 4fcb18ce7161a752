/*
 * Builds a log line with the hasAllowNotificationBar flag from PrefRepository.Account, read again
 * on every invoke call.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object HasAllowNotificationBarLog : (() -> String?) {
    override fun invoke(): String {
        return "CashButtonLayout -> initializeNotificationBar() -> PrefRepository.Account.hasAllowNotificationBar : ${PrefRepository.Account.hasAllowNotificationBar}"

    }
}
