/*
 * Builds a log line with allowNotificationBar, read from PrefRepository.Account each time it is
 * invoked.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object AllowNotificationBarLog : (() -> String?) {
    override fun invoke(): String {
        return "CashButtonLayout -> requestNotifyEventLog -> PrefRepository.Account.allowNotificationBar -> ${PrefRepository.Account.allowNotificationBar}"
    }
}
