/*
 * Starts the cash notification service and the benefit helper whenever this receiver gets a
 * broadcast; the intent's action is not checked. Nothing starts unless the SDK is initialized and
 * the button, login and notification-bar flags are all true.
 */
package com.zenrovel.sdk.cashbutton.core.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class BootReceiver : BroadcastReceiver() {

    companion object {

        const val NAME: String = "BootReceiver"
    }

    private fun verifyAppStatus(): Boolean {
        LogTracer.i {
            "BootReceiver -> onReceive -> { " +
                "CashButtonConfig.cashButtonStatus: ${CashButtonConfig.cashButtonStatus}, " +
                "AppConstants.Account.isLogin: ${AppConstants.Account.isLogin}, " +
                "PrefRepository.Account.allowNotificationBar: ${PrefRepository.Account.allowNotificationBar}, " +
                " }"
        }

        // All three flags must be true. If any one is false, onReceive starts nothing.
        return (CashButtonConfig.cashButtonStatus && AppConstants.Account.isLogin && PrefRepository.Account.allowNotificationBar)
    }

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        // A null context returns at once, before any logging.
        context ?: return

        Log.e(BootReceiver.NAME, " onReceive -> CashButtonConfig.isInitialized ${CashButtonConfig.isInitialized}")

        // This check runs before verifyAppStatus, so the config and account flags are read only
        // after initialization.
        if (CashButtonConfig.isInitialized.not()) return

        if (verifyAppStatus()) {
            LogTracer.i { "BootReceiver -> onReceive -> startService" }
            // The service is started first, and the helper is initialized with the same context
            // after it.
            CashNotifyService.start(context)
            ZenviTecBenefitHelper.init(context)
        }
    }
}
