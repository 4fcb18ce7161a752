/*
 * Runs a repeating poll while the user is logged in. On each tick a CountDownTimer calls
 * requestClientEvent and the AppDataStore box syncs. On finish it refreshes the coin balance and
 * restarts itself after a delay. requestClientEvent maps the first matching server event type to a
 * cash refresh, an offerwall update, a mark update or a stored notify tip. allowDispatcher must
 * run before start() does anything, and stop() clears isRunning so a pending restart is dropped.
 * requestNotifyAction does the same syncs outside the loop, throttled by a stored timestamp, and
 * is skipped while the loop runs.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.client.ResEvent
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiClient
import org.joda.time.DateTime

object FlowEventDispatcher {
    private const val NAME : String = "FlowEventDispatcher"
    private const val millisInFuture : Long = 0x1d4c0L
    private const val countDownInterval : Long = 0x7530
    private const val millisInFutureForNotifyService : Long = 0xe290L
    /**
     * True from a successful start() until stop(); the delayed restart and requestNotifyAction
     * read it to tell whether the polling loop should be live.
     */
    private var isRunning : Boolean = false
    /**
     * True only while the timer is counting; it keeps start() and the delayed restart from
     * starting the same timer twice.
     */
    internal var isTicking : Boolean = false
    private val countDownTimer : CountDownTimer
    internal var allowed : Boolean = false

    init {
        // With 120000 ms in total and a 30000 ms interval, onTick fires roughly every 30 s (about
        // four times) and onFinish near 120 s; each pass then waits countDownInterval before the
        // next.
        this.countDownTimer = object : CountDownTimer(120000L, 30000L) {
            override fun onFinish() {
                LogTracer.i {"$NAME -> ${"CountDownTimer -> onFinish"} -> { snoozeExpire : ${PrefRepository.Snooze.getSnoozeExpireDate()} }"}
                // Cleared before the delayed restart so that the check below, or a start() call in
                // the meantime, can begin the next pass.
                FlowEventDispatcher.isTicking = false
                // When logged out the loop ends here with no restart scheduled; a later start() is
                // needed to resume it.
                if (AppConstants.Account.isLogin()) {
                    FlowEventDispatcher.requestCoinBalance()
                    Handler(Looper.getMainLooper()).postDelayed({
                        // restarts this timer itself, not the dispatcher
                        if (FlowEventDispatcher.isRunning && !FlowEventDispatcher.isTicking) {
                            FlowEventDispatcher.isTicking = true
                            start()
                        }
                    }, FlowEventDispatcher.countDownInterval)
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                LogTracer.i {"$NAME -> ${"CountDownTimer -> onTick"} -> { snoozeExpire : ${PrefRepository.Snooze.getSnoozeExpireDate()} }"}
                // Ticks while logged out do nothing, but the timer still runs on to onFinish.
                if (AppConstants.Account.isLogin()) {
                    FlowEventDispatcher.requestClientEvent()
                    AppDataStore.CashBox.synchronizationFromDispatcher()
                    AppDataStore.PopPopBox.synchronizationFromDispatcher()
                    AppDataStore.AttendanceBox.synchronizationFromDispatcher()
                    AppDataStore.TicketCondition.synchronizationFromDispatcher()
                }
            }
        }
    }

    internal fun requestClientEvent() {
        if (AppConstants.Account.isLogin()) {
            ApiClient.getEvent(object : IEnvelopeCallback<ResEvent> {
                override fun onSuccess(success: ResEvent) {
                    LogTracer.i {"$NAME -> ${"requestClientEvent -> getEvent -> onSuccess"} -> ${success.rawValue}"}
                    // A response without onEvent is ignored.
                    val onEvent = success.onEvent ?: return
                    // Each branch tests the event string with contains and only the first match
                    // runs, so a string naming several types triggers just one action.
                    when {
                        onEvent.event.contains(Flower.Event.Type.POLLING_CASH_ON_UPDATE_BALANCE.getValue()) -> {
                            requestCashBalance()
                            LogTracer.i {"$NAME -> ${"requestClientEvent -> getEvent -> onSuccess"} -> Cash.onUpdateBalance -> requestBalance()"}
                        }
                        onEvent.event.contains(Flower.Event.Type.POLLING_OFFERWALL_ON_LIST_UPDATE.getValue()) -> {
                            Flower.offerwallListUpdate()
                            LogTracer.i {"$NAME -> ${"requestClientEvent -> getEvent -> onSuccess"} -> OfferWall.onListUpdate -> Flower.offerWallListUpdate()"}
                        }
                        onEvent.event.contains(Flower.Event.Type.POLLING_MARKER_ON_MARK.getValue()) -> {
                            val data = onEvent.data
                            // Without data the mark event is dropped, including its cash refresh.
                            if (data != null) {
                                requestCashBalance()
                                FlowEventDispatcher.updateMark(data.toStringValue("type"), data.toStringValue("name"))
                                LogTracer.i {"$NAME -> ${"requestClientEvent -> getEvent -> onSuccess"} -> Marker.onMark -> updateMark()"}
                            }
                        }
                        onEvent.event.contains(Flower.Event.Type.POLLING_NOTIFYCATION_ON_NOTIFY.getValue()) -> {
                            // A missing data object or message gives an empty string, which skips
                            // the tip below.
                            val message = onEvent.data?.toStringValue("message") ?: ""
                            if (message.count() > 0) {
                                PrefRepository.Tips.showNotifyTips = true
                                PrefRepository.Tips.messageNotifyTips = message
                                Flower.notifyTips()
                                LogTracer.i {"$NAME -> ${"requestClientEvent -> getEvent -> onSuccess"} -> Notification.onNotify -> Flower.notifyTips() $message"}
                            }
                        }
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i {"$NAME -> ${"requestClientEvent -> getEvent -> onFailure"} -> ${failure.rawValue}"}
                }
            })
        }
    }

    /**
     * Writes only on a change; either way allowed ends equal to isAllow.
     */
    private fun setAllowed(isAllow: Boolean) {
        if (this.allowed != isAllow) {
            this.allowed = isAllow
        }
    }

    internal fun updateMark(markType: String?, markName: String?) {
        // Only marks of the NEW type act. The cash-balance new flag is raised just for the two
        // list names, while menuOnMarkUpdate is called for any NEW mark.
        if (markType == Flower.Event.MarketType.NEW.getValue()) {
            LogTracer.i {"$NAME -> ${"updateMark"} -> markType:${markType} -> markName: $markName"}
            if ((markName == Flower.Event.MarketName.OFFERWALL_REWARD_LIST.getValue()) || (markName == Flower.Event.MarketName.NEWS_PICK_LIST.getValue())) {
                PrefRepository.IsNew.cashBalance = true
            }
            Flower.menuOnMarkUpdate()
        }
    }

    fun allowDispatcher() {
        LogTracer.i {"$NAME -> ${"allowDispatcher"}"}
        // allowed must be set before start(), which does nothing without it.
        FlowEventDispatcher.setAllowed(isAllow = true)
        FlowEventDispatcher.start()
    }

    fun requestNotifyAction() {
        if (AppConstants.Account.isLogin()) {
            // While the loop is live its ticks already run these syncs, so this call returns
            // early.
            if (isRunning) {
                LogTracer.i {"$NAME -> ${"requestNotifyAction -> isRunning -> return"}"}
                return
            }
            val timeusage = DateTime().millis
            val timeUsageCheckFor = PrefRepository.Platform
            val usage = timeusage - timeUsageCheckFor.syncTimeNotifyService
            // Uses >=, so a gap exactly equal to the threshold syncs; a shorter gap only logs the
            // elapsed time and leaves the stored timestamp unchanged.
            val result = usage >= millisInFutureForNotifyService
            if (result) {
                requestCoinBalance()
                AppDataStore.CashBox.synchronizationFromDispatcher()
                AppDataStore.PopPopBox.synchronizationFromDispatcher()
                AppDataStore.AttendanceBox.synchronizationFromDispatcher()
                AppDataStore.TicketCondition.synchronizationFromDispatcher()
                // Stored after the syncs are started, so the next call measures its gap from this
                // one.
                timeUsageCheckFor.syncTimeNotifyService = timeusage
                LogTracer.i {"$NAME -> ${"requestNotifyAction -> sync -> $result"} -> { ${"requestCoinBalance(), synchronizationFromDispatcher()"} } "}
            } else {
                LogTracer.i {"$NAME -> ${"requestNotifyAction -> sync -> $result"} -> ${"syncTime:" + usage}"}
            }
        } else {
            LogTracer.i {"$NAME -> ${"requestNotifyAction -> isLogin -> false"} -> return"}
        }
    }

    fun start() {
        if (this.allowed && AppConstants.Account.isLogin()) {
            // isRunning is set even when the timer is already ticking. Between onFinish and the
            // delayed restart, isTicking is false, so this call starts a pass directly.
            this.isRunning = true
            if (!this.isTicking) {
                this.isTicking = true
                this.countDownTimer.start()
                LogTracer.i {"$NAME -> ${"CountDownTimer -> onStart"} -> success"}
            }
        }
        // Logs the state whether or not the timer was started.
        LogTracer.i {"$NAME -> ${"CountDownTimer -> onStart"} -> { allowed:${this.allowed}, isLogin:${AppConstants.Account.isLogin()}, isRunning:${this.isRunning()}, isTicking:${this.isTicking} }"}
    }

    fun stop() {
        // Cleared even when not ticking, which drops a restart still waiting in the Handler delay.
        this.isRunning = false
        if (this.isTicking) {
            this.isTicking = false
            this.countDownTimer.cancel()
            LogTracer.i {"$NAME -> ${"CountDownTimer -> onStop"}"}
        }
    }

    internal fun requestCashBalance() {
        // The sync result is discarded through an empty callback.
        AppDataStore.Cash.synchronization({ _, _ ->
        })

    }

    internal fun requestCoinBalance() {
        AppDataStore.Coin.synchronization()
    }

    /**
     * Exposes the private isRunning flag read-only to callers outside this object.
     */
    fun isRunning(): Boolean {
        return this.isRunning
    }
}
