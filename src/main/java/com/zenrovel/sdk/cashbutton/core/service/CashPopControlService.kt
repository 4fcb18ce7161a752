/*
 * Runs the foreground service for the cash pop. onCreate stores the live instance in the companion
 * and builds the pop pending intent from the pop unit ID saved in preferences. Each onStartCommand
 * registers a receiver that refreshes the service notification when a total-reward broadcast
 * arrives. onDestroy clears the companion reference and unregisters that receiver. landingCashPop
 * fires the stored pending intent through whichever instance is alive.
 */
package com.zenrovel.sdk.cashbutton.core.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenvitec.buzzad.benefit.pop.PopControlService
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig

internal class CashPopControlService : PopControlService() {

    companion object {

        const val NAME: String = "ZenviTecBenefitHelper#Service"

        var service: CashPopControlService? = null

        val isInitialized: Boolean
            get() = service != null

        @Suppress("DEPRECATION")
        fun landingCashPop() {
            // This does nothing when no instance is alive or when the pending intent is still
            // null.
            service?.cashPopPendingIntent?.send()
        }
    }

    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent?
        ) {
            // ACTION_NAME_CASH_POP_LANDING is in the filter but has no branch here, so it ends in
            // the else case.
            when (intent?.action) {
                Flower.ACTION_NAME_CASH_POP_TOTAL_REWARD -> NotifyHelper.updateServiceNotification(context)
                else -> Unit
            }
        }
    }
    private var cashPopPendingIntent: PendingIntent? = null
    /**
     * Set to true by registerReceivers. unregisterReceivers returns early while it is false.
     */
    private var isRegisterReceiver = false
    private var notificationManager: NotificationManager? = null
    private var builder: NotificationCompat.Builder? = null
    private var popNotificationConfig: PopNotificationConfig? = null

    private fun registerReceivers() {
        val intentFilter = IntentFilter().apply {
            addAction(Flower.ACTION_NAME_CASH_POP_TOTAL_REWARD)
            addAction(Flower.ACTION_NAME_CASH_POP_LANDING)
        }
        registerReceiver(actionReceiver, intentFilter)
        isRegisterReceiver = true

        // Refreshes the service notification right away instead of waiting for the first reward
        // broadcast.
        NotifyHelper.updateServiceNotification(context = this)
    }

    private fun unregisterReceivers() {
        if (isRegisterReceiver.not()) return

        // Any exception from the notification refresh or from unregisterReceiver is logged and
        // swallowed, so onDestroy can still finish.
        @Suppress("TooGenericExceptionCaught")
        try {
            NotifyHelper.updateServiceNotification(context = this)
            unregisterReceiver(actionReceiver)
        } catch (e: Exception) {
            LogTracer.e { "$NAME-> unregisterReceivers -> exception: $e" }
        }
    }

    override fun buildForegroundNotification(
        unitId: String,
        popNotificationConfig: PopNotificationConfig
    ): Notification {
        // Stores the config that the base class passes in for this unit.
        this.popNotificationConfig = popNotificationConfig

        // On API 26 and later the builder is tied to a channel ID read from a string resource.
        // Older versions use the deprecated constructor, which takes no channel.
        builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(this, getString(R.string.zenrovel_string_notify_service_chennel_name))
        } else {
            @Suppress("DEPRECATION") NotificationCompat.Builder(this)
        }

        // The returned notification is built from NotifyHelper's builder.
        return NotifyHelper.getServiceNotification(context = this).build()
    }

    override fun onCreate() {
        super.onCreate()
        CashPopControlService.service = this
        LogTracer.i { "$NAME -> onCreate()" }

        // The pending intent is made once per instance, from the unit ID saved at creation time. A
        // later change to that ID is not picked up until the service is recreated.
        cashPopPendingIntent = getPopPendingIntent(PrefRepository.BuzzBenefit.popUnitID, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogTracer.i { "$NAME -> onDestroy()" }
        // The reference is cleared first, so landingCashPop stops sending before the receiver is
        // unregistered.
        CashPopControlService.service = null

        unregisterReceivers()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {

        super.onStartCommand(intent, flags, startId)
        LogTracer.i { "$NAME -> onStartCommand()" }

        registerReceivers()

        // With START_STICKY, the system may restart the service after killing it and pass a null
        // intent. The receiver is then registered again here.
        return START_STICKY
    }

    override fun createNotificationChannelIfNeeded() {
        // Channel setup is handed to NotifyHelper.checkNotificationsEnabled.
        NotifyHelper.checkNotificationsEnabled(this)
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
    }
}
