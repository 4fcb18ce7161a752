/*
 * Builds a log line with PrefRepository.NotificationBar.initialize, read fresh on each invoke
 * call, for notification bar setup.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object NotificationBarInitializeLog : (() -> String?) {
    override fun invoke(): String {
        return "CashButtonLayout -> initializeNotificationBar() -> PrefRepository.NotificationBar.initialize : ${PrefRepository.NotificationBar.initialize}"
    }
}
