/*
 * A foreground Android service that keeps a persistent notification alive and reacts to clock,
 * screen and SDK broadcasts. onStartCommand registers actionReceiver and posts the foreground
 * notification. The receiver then tracks screen state in isScreenOn and asks FlowEventDispatcher
 * for notify actions on minute ticks while the screen is on. It debounces other updates through
 * onExecuteHandler and holds a short-lived appLandingFlag between a landing broadcast and a later
 * landing check. The companion records the user's choice in PrefRepository and then starts or
 * stops the service.
 */
package com.zenrovel.sdk.cashbutton.core.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.isScreenOn
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class CashNotifyService : Service() {

    /**
     * An empty string means no landing is pending. Landing broadcasts fill it through
     * setAppLandingFlag, and ACTION_NAME_REQUEST_LANDING_CHECK consumes it.
     */
    private var appLandingFlag: String = ""
    /**
     * Guards unregisterReceivers, so that unregisterReceiver is only attempted after
     * registerReceivers has run.
     */
    private var isRegisterReceiver: Boolean = false
    /**
     * Starts false, so minute ticks do nothing until a SCREEN_ON broadcast arrives or a tick's own
     * screen check flips it to true.
     */
    internal var isScreenOn: Boolean = false

    /**
     * On API 26+ this only drops foreground state and removes the notification, so the service and
     * its receiver stay alive. Older versions stop the service outright, which leads to onDestroy.
     * It is triggered by the forbidden broadcast.
     */
    internal fun clearService() {
        LogTracer.i { "${NAME} -> clearService" }

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                stopForeground(true)
            }
            else -> {
                stopSelf()
            }
        }
    }

    private fun registerNotification() {
        LogTracer.i { "$NAME -> registerNotification" }
        NotifyHelper.apply {
            // Inside apply, this refers to NotifyHelper, so the service is passed explicitly as
            // this@CashNotifyService while serviceNotifyID comes from NotifyHelper.
            startForeground(serviceNotifyID, getServiceNotification(this@CashNotifyService).build())
        }
    }

    private fun registerReceivers() {
        LogTracer.i { "$NAME -> registerReceivers" }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Flower.ACTION_NAME_COIN_UPDATE)
            addAction(Flower.ACTION_NAME_TICKET_CONDITION)
            addAction(Flower.ACTION_NAME_RV_TICKET_CONDITION)
            addAction(Flower.ACTION_NAME_FORBIDDEN)
            addAction(Flower.ACTION_NAME_INSPECTION)
            addAction(Flower.ACTION_NAME_CASH_BOX_AVAILABLE)
            addAction(Flower.ACTION_NAME_POP_POP_BOX_AVAILABLE)
            addAction(Flower.ACTION_NAME_REQUEST_LANDING_CHECK)
            addAction(Flower.ACTION_NAME_CASH_POP_LANDING)
            addAction(Flower.ACTION_NAME_TICKET_LANDING)
            addAction(Flower.ACTION_NAME_DASH_BOARD_LANDING)
            addAction(Flower.ACTION_NAME_CASH_BOX_LANDING)
        }
        // The three-argument overload with RECEIVER_NOT_EXPORTED exists only from API 33. It keeps
        // other apps from delivering these actions, while older versions fall back to the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(actionReceiver, filter)
        }
        isRegisterReceiver = true
    }

    /**
     * Debounce: each call cancels the pending run and reschedules it. A burst of broadcasts at 0
     * ms, 500 ms and 1000 ms therefore yields one notification update at 2500 ms.
     */
    internal fun requestUpdateHandler() {
        onExecuteHandler.removeCallbacks(onExecuteRunnable)
        onExecuteHandler.postDelayed(onExecuteRunnable, 1500)
        LogTracer.i { "${NAME} -> onExecuteHandler -> postDelayed" }
    }

    /**
     * Passing "" clears the flag immediately and schedules nothing. A non-empty value is cleared
     * 5000 ms later unless a landing check consumes it first.
     */
    internal fun setAppLandingFlag(value: String) {
        appLandingFlag = value
        // a non-empty flag is cleared again after 5 seconds
        if (value.isNotEmpty()) {
            // The no-argument Handler binds to the calling thread's Looper. The receiver and the
            // LandingHelper callback must therefore run on a Looper thread for this to post.
            Handler().postDelayed({
                setAppLandingFlag("")
            }, 5000)
        }
    }

    private fun unregisterReceivers() {
        LogTracer.i { "$NAME -> unregisterReceivers" }
        // A failed unregister is logged and followed by CashPopControlService.landingCashPop
        // instead of being rethrown.
        if (isRegisterReceiver) {
            try {
                unregisterReceiver(actionReceiver)
            } catch (e: Exception) {
                LogTracer.e { "$NAME -> unregisterReceivers -> exception: $e" }
                CashPopControlService.landingCashPop()
            }
        }
    }

    private fun updateNotification() {
        LogTracer.i { "$NAME -> updateNotification" }
        NotifyHelper.updateServiceNotification(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        LogTracer.i { "$NAME -> onBind" }
        return null
    }

    override fun onCreate() {
        LogTracer.i { "$NAME -> onCreate" }
        super.onCreate()
    }

    override fun onDestroy() {
        LogTracer.i { "$NAME -> onDestroy" }
        super.onDestroy()
        // Removing the receiver and the pending runnable here means no broadcast or delayed update
        // touches the notification after destruction.
        unregisterReceivers()
        onExecuteHandler.removeCallbacks(onExecuteRunnable)
    }

    override fun onRebind(intent: Intent?) {
        LogTracer.i { "$NAME -> onRebind" }
        super.onRebind(intent)
    }

    /**
     * START_STICKY lets the system recreate the service after it is killed, in which case intent
     * is null. That path skips receiver registration and the foreground notification.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogTracer.i { "$NAME -> onStartCommand" }
        intent?.let {
            registerReceivers()
            registerNotification()
        }
        return START_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LogTracer.i { "$NAME -> onUnbind" }
        return super.onUnbind(intent)
    }

    /**
     * Bound to the main Looper, so updateNotification always runs on the main thread, whichever
     * thread called requestUpdateHandler.
     */
    private val onExecuteHandler: Handler = Handler(Looper.getMainLooper())
    private val onExecuteRunnable = object : Runnable {
        override fun run() {
            LogTracer.i { "$NAME -> onExecuteRunnable" }
            updateNotification()
        }
    }

    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // All broadcasts are ignored until the SDK configuration reports it is initialized.
            if (CashButtonConfig.isInitialized == false) return
            context?.let {
                intent?.let {
                    LogTracer.i { "$NAME -> hasApplicationContext : ${(context.applicationContext != null)}, BroadcastReceiver ${intent.action} " }
                    when (intent.action) {
                        Intent.ACTION_TIME_TICK -> {
                            if (isScreenOn) {
                                FlowEventDispatcher.requestNotifyAction()
                            } else {
                                LogTracer.i { "$NAME -> BroadcastReceiver -> ACTION_TIME_TICK -> SCREEN-OFF" }
                                // Covers a missed SCREEN_ON, for example when the receiver was
                                // registered while the screen was already on. The current state is
                                // read through the Context isScreenOn extension, and isScreenOn is
                                // resynced before dispatching.
                                if (context.isScreenOn) {
                                    LogTracer.i { "$NAME -> BroadcastReceiver -> ACTION_TIME_TICK -> SCREEN-OFF -> PowerManager -> ON" }
                                    isScreenOn = true
                                    FlowEventDispatcher.requestNotifyAction()
                                }
                            }
                        }
                        Intent.ACTION_SCREEN_ON -> {
                            isScreenOn = true
                        }
                        Intent.ACTION_SCREEN_OFF -> {
                            isScreenOn = false
                        }
                        Flower.ACTION_NAME_FORBIDDEN -> {
                            clearService()
                        }
                        Flower.ACTION_NAME_REQUEST_LANDING_CHECK -> {
                            // Only acts when a landing flag was set within the last 5 seconds. The
                            // flag is passed to Flower.landingFromNotification and then cleared,
                            // so a second check does nothing.
                            if (appLandingFlag.isNotEmpty()) {
                                LogTracer.i { "$NAME -> BroadcastReceiver -> ACTION_NAME_REQUEST_LANDING_CHECK$appLandingFlag" }
                                Flower.landingFromNotification(appLandingFlag)
                                setAppLandingFlag("")
                            }
                        }
                        Flower.ACTION_NAME_CASH_POP_LANDING, Flower.ACTION_NAME_TICKET_LANDING, Flower.ACTION_NAME_DASH_BOARD_LANDING, Flower.ACTION_NAME_CASH_BOX_LANDING -> {
                            // LandingHelper receives the action, and its callback supplies the
                            // flag kept for a later ACTION_NAME_REQUEST_LANDING_CHECK.
                            LandingHelper.landingFromService(context, intent.action) { landingFlag ->
                                setAppLandingFlag(landingFlag)
                                LogTracer.i { "$NAME -> BroadcastReceiver -> LandingHelper.landingFromService$appLandingFlag" }
                            }
                        }
                        else -> {
                            // Every other registered action, such as coin updates, ticket
                            // conditions, inspection and box availability, funnels into the
                            // 1.5-second debounced notification refresh.
                            requestUpdateHandler()
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val NAME = "CashNotifyService"
        fun start(context: Context) {
            requestNotifyService(context, true)
        }

        fun stop(context: Context) {
            requestNotifyService(context, false)
        }

        /**
         * The preference is written before the start or stop request, whatever the outcome. On API
         * 26+ startForegroundService requires the service to call startForeground, which
         * onStartCommand does through registerNotification. The stop path also records the guide
         * show date before stopService.
         */
        fun requestNotifyService(context: Context, isStart: Boolean) {
            PrefRepository.Account.setAllowNotificationBar(isStart)
            if (isStart) {
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        context.startForegroundService(Intent(context, CashNotifyService::class.java))
                    }
                    else -> {
                        context.startService(Intent(context, CashNotifyService::class.java))
                    }
                }
            } else {
                NotifyHelper.setGuideShowDate()
                context.stopService(Intent(context, CashNotifyService::class.java))
            }
        }
    }

}
