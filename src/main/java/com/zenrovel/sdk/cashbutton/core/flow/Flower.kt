/*
 * Sends app-internal broadcasts on the main thread, with Intent action strings scoped to the
 * device and app id. Each public action method calls requestBroadcast, which packs the action
 * name, value and extra into a Message keyed by the integer code. It posts that Message to the
 * single ActionHandler with a 150 ms delay and drops any still-pending Message with the same code.
 * When the Message runs, ActionHandler sends an Intent with that action name, attaching a
 * BroadcastDataParcel for landing and inspection codes and, for the external code, a
 * BroadcastExternalDataParcel with the page code. Action names are recomputed on every read, so a
 * filter from makeFlowerFilter only matches Intents built under the same initialization state of
 * CashButtonConfig.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.AppBroadcastDataType
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.BroadcastDataParcel
import com.zenrovel.sdk.cashbutton.core.external.parcel.BroadcastExternalDataParcel
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

/**
 * Holds no per-call state; the only shared state is the one handler below, whose message queue
 * acts as the debounce buffer for every action.
 */
object Flower {

    /**
     * Each code becomes Message.what and is the key that removeMessages uses, so the codes must
     * stay distinct: two actions sharing a code would cancel each other's pending broadcast.
     */
    const val ACTION_CODE_CONFIG_UPDATE: Int = 100101
    const val ACTION_CODE_CASH_UPDATE: Int = 100201
    const val ACTION_CODE_COIN_UPDATE: Int = 100202
    const val ACTION_CODE_TICKET_QUANTITY: Int = 100203
    const val ACTION_CODE_TICKET_CONDITION: Int = 100204
    const val ACTION_CODE_RV_TICKET_CONDITION: Int = 100205
    const val ACTION_CODE_CASH_BOX_AVAILABLE: Int = 100206
    const val ACTION_CODE_POP_POP_BOX_AVAILABLE: Int = 100207
    const val ACTION_CODE_ATTENDANCE_BOX_AVAILABLE: Int = 100208
    const val ACTION_CODE_CASH_POP_TOTAL_REWARD: Int = 100209
    const val ACTION_CODE_SIGN_UP: Int = 100301
    const val ACTION_CODE_WITHDRAW: Int = 100303
    const val ACTION_CODE_UNAUTHORIZED: Int = 100304
    const val ACTION_CODE_NEED_PHONE_VERIFICATION: Int = 100305
    const val ACTION_CODE_PROFILE_UPDATE: Int = 100302
    const val ACTION_CODE_OFFERWALL_LIST_UPDATE: Int = 100401
    const val ACTION_CODE_MENU_ON_MARK: Int = 100402
    const val ACTION_CODE_NOTIFY_TIPS: Int = 100501
    const val ACTION_CODE_CASH_BOX_SHOW_TIPS: Int = 100502
    const val ACTION_CODE_POP_POP_BOX_SHOW_TIPS: Int = 100503
    const val ACTION_CODE_ATTENDANCE_BOX_SHOW_TIPS: Int = 100504
    const val ACTION_CODE_CASH_BOX_LANDING: Int = 110003

    const val ACTION_CODE_EXCHANGE_REQUEST: Int = 100601
    const val ACTION_CODE_EXCHANGE_SUCCESS: Int = 100602
    const val ACTION_CODE_EXCHANGE_FAILURE: Int = 100603

    /**
     * Only ACTION_CODE_EXTERNAL_BROAD_CAST is checked by value in handleMessage; it is the one
     * code that also gets the external page parcel.
     */
    const val ACTION_CODE_CHANGE_HARU_NOTIFICATION_SETTING: Int = 999998
    const val ACTION_CODE_EXTERNAL_BROAD_CAST: Int = 999999

    const val ACTION_CODE_CASH_BUTTON_DISMISS: Int = 100901
    const val ACTION_CODE_LANDING: Int = 100902
    const val ACTION_CODE_INSPECTION: Int = 900101
    const val ACTION_CODE_FORBIDDEN: Int = 900102

    const val ACTION_CODE_REQUEST_LANDING_CHECK: Int = 110100
    const val ACTION_CODE_RESPONSE_LANDING_CHECK: Int = 110101

    const val ACTION_CODE_ATTENDANCE_GUIDE_DISMISS: Int = 101001

    const val ACTION_CODE_DASH_BOARD_LANDING: Int = 110000
    const val ACTION_CODE_CASH_POP_LANDING: Int = 110001
    const val ACTION_CODE_TICKET_LANDING: Int = 110002

    /**
     * Bound to the main looper, so every broadcast is sent from the main thread whatever thread
     * called the action method; built once, when Flower is first accessed.
     */
    private val onActionHandler: ActionHandler = ActionHandler()

    /**
     * Funnel for every action in this object; it never sends directly, it only schedules work for
     * onActionHandler.
     */
    private fun requestBroadcast(
        actionName: String,
        actionCode: Int,
        actionValue: String? = null,
        actionExtra: String? = null
    ) {
        // The log text is built inside a lambda, so it is only evaluated if LogTracer decides to
        // run it.
        LogTracer.i {
            "Flower -> requestBroadcast -> { actionCode:$actionCode, actionName:$actionName, actionValue:$actionValue }"
        }
        val message = Message()
        message.what = actionCode
        // Null value and extra are stored as empty strings, so handleMessage's toString calls
        // never produce the text "null"; the action name is fixed here at call time, not when the
        // Intent is sent.
        message.obj = Triple(actionName, actionValue ?: "", actionExtra ?: "")
        // a pending broadcast with the same code is replaced, so rapid repeats collapse into one
        onActionHandler.removeMessages(actionCode)
        // Example: cashUpdate() at t=0 and again at t=100 ms removes the first Message, and a
        // single broadcast goes out at about t=250 ms; a call at t=200 ms instead would find the
        // first already sent and produce a second broadcast.
        onActionHandler.sendMessageDelayed(message, 150L)
    }

    //region [action - broadcast value]
    object Event {

        enum class Type constructor(val value: String) {
            POLLING_MARKER_ON_MARK("Marker.onMark"),
            POLLING_OFFERWALL_ON_LIST_UPDATE("Offerwall.onListUpdate"),
            POLLING_CASH_ON_UPDATE_BALANCE("Cash.onUpdateBalance"),
            POLLING_NOTIFYCATION_ON_NOTIFY("Notification.onNotify");

            @JvmName("eventValue")
            fun getValue(): String = value
        }

        enum class MarketName constructor(val value: String) {
            OFFERWALL_REWARD_LIST("OfferwallRewardList"),
            NEWS_PICK_LIST("NewsPickRewardList");

            @JvmName("eventValue")
            fun getValue(): String = value
        }

        enum class MarketType constructor(val value: String) {
            NEW("new");

            @JvmName("eventValue")
            fun getValue(): String = value
        }
    }
    //endregion

    //region [action - broadcast name]
    private val actionPrefix: String
        get() = CashButtonConfig.let {
            // Read on every access: before CashButtonConfig is initialized names start with
            // "action", afterwards with the device id and app id, so a receiver registered before
            // initialization misses broadcasts sent after it, and the reverse.
            if (it.isInitialized) "${AppConstants.Device.androidID}:${it.appID}" else "action"
        }
    /**
     * Every name below is a getter, not a stored value, so each read rebuilds the string from the
     * current prefix.
     */
    val ACTION_NAME_CASH_POP_TOTAL_REWARD: String get() = "$actionPrefix:cash-pop:reward-update"
    val ACTION_NAME_CONFIG_UPDATE: String get() = "$actionPrefix:config-update"
    val ACTION_NAME_CASH_UPDATE: String get() = "$actionPrefix:cash-update"
    val ACTION_NAME_TICKET_QUANTITY: String get() = "$actionPrefix:ticket-quantity-update"
    val ACTION_NAME_TICKET_CONDITION: String get() = "$actionPrefix:ticket-condition-update"
    val ACTION_NAME_RV_TICKET_CONDITION: String get() = "$actionPrefix:rv-ticket-condition-update"
    val ACTION_NAME_CASH_BOX_AVAILABLE: String get() = "$actionPrefix:cash-box:available-update"
    val ACTION_NAME_POP_POP_BOX_AVAILABLE: String get() = "$actionPrefix:pop-pop-box:available-update"
    val ACTION_NAME_ATTENDANCE_BOX_AVAILABLE: String get() = "$actionPrefix:attendance-box:available-update"
    val ACTION_NAME_PROFILE_UPDATE: String get() = "$actionPrefix:profile-update"
    val ACTION_NAME_COIN_UPDATE: String get() = "$actionPrefix:coin-update"
    val ACTION_NAME_NOTIFY_TIPS: String get() = "$actionPrefix:notify-tips"
    val ACTION_NAME_CASH_BOX_SHOW_TIPS: String get() = "$actionPrefix:cash-box:show-tips"
    val ACTION_NAME_POP_POP_BOX_SHOW_TIPS: String get() = "$actionPrefix:pop-pop-box:show-tips"
    val ACTION_NAME_ATTENDANCE_BOX_SHOW_TIPS: String get() = "$actionPrefix:attendance-box:show-tips"

    val ACTION_NAME_WITHDRAW: String get() = "$actionPrefix:account-withdraw"
    val ACTION_NAME_UNAUTHORIZED: String get() = "$actionPrefix:account-unauthorized"
    val ACTION_NAME_SIGN_UP: String get() = "$actionPrefix:account-sign-up"
    val ACTION_NAME_OFFERWALL_LIST_UPDATE: String get() = "$actionPrefix:offerwall-list-update"
    val ACTION_NAME_MENU_ON_MARK: String get() = "$actionPrefix:menu-on-mark"
    val ACTION_NAME_CASH_BUTTON_DISMISS: String get() = "$actionPrefix:cash-button-dismiss"

    val ACTION_NAME_LANDING: String get() = "$actionPrefix:landing"
    val ACTION_NAME_INSPECTION: String get() = "$actionPrefix:inspection"
    val ACTION_NAME_NEED_PHONE_VERIFICATION: String get() = "$actionPrefix:need-phone-verification"
    val ACTION_NAME_FORBIDDEN: String get() = "$actionPrefix:forbidden"

    val ACTION_NAME_REQUEST_LANDING_CHECK: String get() = "$actionPrefix:request-check:landing"
    val ACTION_NAME_RESPONSE_LANDING_CHECK: String get() = "$actionPrefix:response-check:landing"
    val ACTION_NAME_ATTENDANCE_GUIDE_DISMISS: String get() = "$actionPrefix:attendance-guide-dismiss"

    val ACTION_NAME_CASH_POP_LANDING: String get() = "$actionPrefix:cash-pop:landing"
    val ACTION_NAME_DASH_BOARD_LANDING: String get() = "$actionPrefix:dash-board:landing"
    val ACTION_NAME_TICKET_LANDING: String get() = "$actionPrefix:ticket:landing"
    val ACTION_NAME_CASH_BOX_LANDING: String get() = "$actionPrefix:cash-box:landing"

    val ACTION_NAME_EXCHANGE_REQUEST: String get() = "$actionPrefix:exchange:request"
    val ACTION_NAME_EXCHANGE_SUCCESS: String get() = "$actionPrefix:exchange:success"
    val ACTION_NAME_EXCHANGE_FAILURE: String get() = "$actionPrefix:exchange:failure"

    val ACTION_NAME_CHANGE_HARU_NOTIFICATION_SETTING: String
        get() = "$actionPrefix:external:broad-cast-notification-change"

    /**
     * Private because only sendExternalBroadCast sends under this name; outside code reaches it
     * only through makeFlowerFilter.
     */
    private val ACTION_NAME_EXTERNAL_BROAD_CAST: String get() = "$actionPrefix:external:broad-cast"

    /**
     * Returns a new filter each call, built from the current prefix; an action name left out of
     * this list never reaches a receiver registered with it, even though requestBroadcast still
     * sends it.
     */
    fun makeFlowerFilter(): IntentFilter = IntentFilter().apply {
        addAction(ACTION_NAME_CONFIG_UPDATE)
        addAction(ACTION_NAME_CASH_UPDATE)
        addAction(ACTION_NAME_TICKET_QUANTITY)
        addAction(ACTION_NAME_TICKET_CONDITION)
        addAction(ACTION_NAME_RV_TICKET_CONDITION)
        addAction(ACTION_NAME_PROFILE_UPDATE)
        addAction(ACTION_NAME_OFFERWALL_LIST_UPDATE)
        addAction(ACTION_NAME_MENU_ON_MARK)
        addAction(ACTION_NAME_COIN_UPDATE)
        addAction(ACTION_NAME_CASH_BUTTON_DISMISS)
        addAction(ACTION_NAME_WITHDRAW)
        addAction(ACTION_NAME_SIGN_UP)
        addAction(ACTION_NAME_UNAUTHORIZED)

        addAction(ACTION_NAME_LANDING)
        addAction(ACTION_NAME_INSPECTION)
        addAction(ACTION_NAME_NOTIFY_TIPS)
        addAction(ACTION_NAME_NEED_PHONE_VERIFICATION)
        addAction(ACTION_NAME_FORBIDDEN)
        addAction(ACTION_NAME_CASH_BOX_AVAILABLE)
        addAction(ACTION_NAME_CASH_BOX_SHOW_TIPS)
        addAction(ACTION_NAME_POP_POP_BOX_AVAILABLE)
        addAction(ACTION_NAME_POP_POP_BOX_SHOW_TIPS)
        addAction(ACTION_NAME_CASH_POP_TOTAL_REWARD)
        addAction(ACTION_NAME_CASH_POP_LANDING)
        addAction(ACTION_NAME_ATTENDANCE_BOX_AVAILABLE)
        addAction(ACTION_NAME_ATTENDANCE_BOX_SHOW_TIPS)
        addAction(ACTION_NAME_ATTENDANCE_GUIDE_DISMISS)

        addAction(ACTION_NAME_EXCHANGE_REQUEST)
        addAction(ACTION_NAME_EXCHANGE_SUCCESS)
        addAction(ACTION_NAME_EXCHANGE_FAILURE)

        addAction(ACTION_NAME_EXTERNAL_BROAD_CAST)
        addAction(ACTION_NAME_CHANGE_HARU_NOTIFICATION_SETTING)
    }

    /**
     * Registers the receiver for the broadcasts of makeFlowerFilter, not exported from API 33, so
     * that only senders in this app reach it.
     */
    fun registerFlowerReceiver(context: Context, receiver: BroadcastReceiver) {
        // The flag constants exist only from API 33, so the check keeps older devices on the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, makeFlowerFilter(), Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, makeFlowerFilter())
        }
    }
    //endregion

    //region [actions]
    fun configActiveUpdate() = requestBroadcast(
        actionName = ACTION_NAME_CONFIG_UPDATE,
        actionCode = ACTION_CODE_CONFIG_UPDATE
    )

    /**
     * Each of these wrappers passes no value or extra, so handleMessage sees empty strings and,
     * unless AppBroadcastDataType maps the code, attaches a null parcel.
     */
    fun cashPopTotalReward() = requestBroadcast(
        actionName = ACTION_NAME_CASH_POP_TOTAL_REWARD,
        actionCode = ACTION_CODE_CASH_POP_TOTAL_REWARD
    )

    fun cashUpdate() = requestBroadcast(
        actionName = ACTION_NAME_CASH_UPDATE,
        actionCode = ACTION_CODE_CASH_UPDATE
    )

    fun ticketQuantityUpdate() = requestBroadcast(
        actionName = ACTION_NAME_TICKET_QUANTITY,
        actionCode = ACTION_CODE_TICKET_QUANTITY
    )

    fun ticketConditionUpdate() = requestBroadcast(
        actionName = ACTION_NAME_TICKET_CONDITION,
        actionCode = ACTION_CODE_TICKET_CONDITION
    )

    fun rvTicketConditionUpdate() = requestBroadcast(
        actionName = ACTION_NAME_RV_TICKET_CONDITION,
        actionCode = ACTION_CODE_RV_TICKET_CONDITION
    )

    fun cashBoxAvailableUpdate() = requestBroadcast(
        actionName = ACTION_NAME_CASH_BOX_AVAILABLE,
        actionCode = ACTION_CODE_CASH_BOX_AVAILABLE
    )

    fun poppopBoxAvailableUpdate() = requestBroadcast(
        actionName = ACTION_NAME_POP_POP_BOX_AVAILABLE,
        actionCode = ACTION_CODE_POP_POP_BOX_AVAILABLE
    )

    fun attendanceBoxAvailableUpdate() = requestBroadcast(
        actionName = ACTION_NAME_ATTENDANCE_BOX_AVAILABLE,
        actionCode = ACTION_CODE_ATTENDANCE_BOX_AVAILABLE
    )

    fun profileUpdate() = requestBroadcast(
        actionName = ACTION_NAME_PROFILE_UPDATE,
        actionCode = ACTION_CODE_PROFILE_UPDATE
    )

    fun coinUpdate() = requestBroadcast(
        actionName = ACTION_NAME_COIN_UPDATE,
        actionCode = ACTION_CODE_COIN_UPDATE
    )

    fun notifyTips() = requestBroadcast(
        actionName = ACTION_NAME_NOTIFY_TIPS,
        actionCode = ACTION_CODE_NOTIFY_TIPS
    )

    fun showCashBoxTips() = requestBroadcast(
        actionName = ACTION_NAME_CASH_BOX_SHOW_TIPS,
        actionCode = ACTION_CODE_CASH_BOX_SHOW_TIPS
    )

    fun showPopPopBoxTips() = requestBroadcast(
        actionName = ACTION_NAME_POP_POP_BOX_SHOW_TIPS,
        actionCode = ACTION_CODE_POP_POP_BOX_SHOW_TIPS
    )

    fun showAttendanceBoxTips() = requestBroadcast(
        actionName = ACTION_NAME_ATTENDANCE_BOX_SHOW_TIPS,
        actionCode = ACTION_CODE_ATTENDANCE_BOX_SHOW_TIPS
    )

    fun cashButtonDismiss() = requestBroadcast(
        actionName = ACTION_NAME_CASH_BUTTON_DISMISS,
        actionCode = ACTION_CODE_CASH_BUTTON_DISMISS
    )

    fun menuOnMarkUpdate() = requestBroadcast(
        actionName = ACTION_NAME_MENU_ON_MARK,
        actionCode = ACTION_CODE_MENU_ON_MARK
    )

    fun offerwallListUpdate() = requestBroadcast(
        actionName = ACTION_NAME_OFFERWALL_LIST_UPDATE,
        actionCode = ACTION_CODE_OFFERWALL_LIST_UPDATE
    )

    fun withdrawA() = requestBroadcast(
        actionName = ACTION_NAME_WITHDRAW,
        actionCode = ACTION_CODE_WITHDRAW
    )

    fun unauthorized() = requestBroadcast(
        actionName = ACTION_NAME_UNAUTHORIZED,
        actionCode = ACTION_CODE_UNAUTHORIZED
    )

    fun signUp() = requestBroadcast(
        actionName = ACTION_NAME_SIGN_UP,
        actionCode = ACTION_CODE_SIGN_UP
    )

    fun needPhoneVerification() = requestBroadcast(
        actionName = ACTION_NAME_NEED_PHONE_VERIFICATION,
        actionCode = ACTION_CODE_NEED_PHONE_VERIFICATION
    )

    /**
     * The landing type travels as its string value and is turned back into an AppLandingType by
     * makeBroadcastDataParcel; a null extra arrives as an empty landingDetail.
     */
    fun landing(appLandingType: AppLandingType, actionExtra: String? = null) = requestBroadcast(
        actionName = ACTION_NAME_LANDING,
        actionCode = ACTION_CODE_LANDING,
        actionValue = appLandingType.value,
        actionExtra = actionExtra
    )

    /**
     * Same code as landing, so a notification landing and an ordinary landing within 150 ms
     * collapse, and the later call's type and extra win.
     */
    fun landingFromNotification(actionExtra: String? = null) = landing(
        appLandingType = AppLandingType.FROM_NOTIFICATION,
        actionExtra = actionExtra
    )

    fun inspection() = requestBroadcast(
        actionName = ACTION_NAME_INSPECTION,
        actionCode = ACTION_CODE_INSPECTION
    )

    fun forbidden() = requestBroadcast(
        actionName = ACTION_NAME_FORBIDDEN,
        actionCode = ACTION_CODE_FORBIDDEN
    )

    /**
     * Carries no value or extra; the broadcast uses the request-check name built from the current
     * prefix.
     */
    fun requestServiceCheckLandingFlags() = requestBroadcast(
        actionName = ACTION_NAME_REQUEST_LANDING_CHECK,
        actionCode = ACTION_CODE_REQUEST_LANDING_CHECK
    )

    fun landingCashPop() = requestBroadcast(
        actionName = ACTION_NAME_CASH_POP_LANDING,
        actionCode = ACTION_CODE_CASH_POP_LANDING
    )

    fun requestExchangeRequest() = requestBroadcast(
        actionName = ACTION_NAME_EXCHANGE_REQUEST,
        actionCode = ACTION_CODE_EXCHANGE_REQUEST
    )

    fun requestExchangeSuccess() = requestBroadcast(
        actionName = ACTION_NAME_EXCHANGE_SUCCESS,
        actionCode = ACTION_CODE_EXCHANGE_SUCCESS
    )

    fun requestExchangeFailure() = requestBroadcast(
        actionName = ACTION_NAME_EXCHANGE_FAILURE,
        actionCode = ACTION_CODE_EXCHANGE_FAILURE
    )

    /**
     * Uses a code of its own, distinct from ACTION_CODE_EXTERNAL_BROAD_CAST, so it gets no
     * external page parcel even though its name sits under the external prefix.
     */
    fun requestNotificationChange() = requestBroadcast(
        actionName = ACTION_NAME_CHANGE_HARU_NOTIFICATION_SETTING,
        actionCode = ACTION_CODE_CHANGE_HARU_NOTIFICATION_SETTING
    )

    /**
     * Turns each delayed Message back into an Intent; the Looper is passed explicitly rather than
     * taken from the creating thread.
     */
    class ActionHandler : Handler(Looper.getMainLooper()) {
        // Only codes that AppBroadcastDataType.from maps to LANDING or INSPECTION yield a parcel;
        // every other code returns null, and the "parcel:broadcast" extra is then put as null.
        private fun makeBroadcastDataParcel(
            actionCode: Int,
            actionValue: String,
            actionExtra: String
        ): BroadcastDataParcel? = when (AppBroadcastDataType.from(actionCode = actionCode)) {
            // landingType is parsed from the value that landing() stored, and landingDetail is the
            // extra, empty when the caller gave none.
            AppBroadcastDataType.LANDING -> BroadcastDataParcel(
                broadcastDataType = AppBroadcastDataType.LANDING,
                landingType = AppLandingType.from(actionValue),
                landingDetail = actionExtra
            )

            // Inspection broadcasts carry a fixed NONE landing type and no detail, whatever value
            // the Message holds.
            AppBroadcastDataType.INSPECTION -> BroadcastDataParcel(
                broadcastDataType = AppBroadcastDataType.INSPECTION,
                landingType = AppLandingType.NONE
            )

            else -> null
        }

        override fun handleMessage(msg: Message) {
            val actionCode = msg.what
            // A Message whose obj is not a Triple is skipped silently: nothing is sent and nothing
            // is logged.
            val actionTripleData = msg.obj as? Triple<*, *, *>
            actionTripleData?.also {
                // Because requestBroadcast stores non-null strings, toString returns the original
                // name, value and extra unchanged.
                val actionTripleName = it.first.toString()
                val actionTripleValue = it.second.toString()
                val actionTripleExtra = it.third.toString()
                // The application context is used because the send happens later, detached from
                // whatever context called the action method.
                CashButtonConfig.appContext.sendBroadcast(Intent().apply {
                    this.action = actionTripleName
                    putExtra(
                        "parcel:broadcast",
                        makeBroadcastDataParcel(
                            actionCode = actionCode,
                            actionValue = actionTripleValue,
                            actionExtra = actionTripleExtra
                        )
                    )
                    // For external broadcasts the value doubles as the page code, so
                    // updatedReceivableBalance yields a parcel with an empty pageCode.
                    if (actionCode == ACTION_CODE_EXTERNAL_BROAD_CAST) {
                        putExtra(
                            "parcel:external:broadcast",
                            BroadcastExternalDataParcel(
                                pageCode = actionTripleValue
                            )
                        )
                    }
                })
                // Logged only after sendBroadcast returns, so a throw from the send skips the log
                // line.
                LogTracer.i {
                    "Flower -> ActionHandler -> handleMessage { actionCode:${msg.what}, actionTripleName:$actionTripleName, actionTripleValue:$actionTripleValue }"
                }
            }
        }
    }
    //endregion

    //region [external broadcast - actions]
    fun clickCashButton() {
        // Passes a fixed page code string through the same external path as landingExternalPage.
        sendExternalBroadCast("page_external_refresh_cash_button_click")
    }

    fun landingExternalPage(
        pageCode: String
    ) {
        sendExternalBroadCast(
            pageCode = pageCode,
        )
    }

    /**
     * Sends the external broadcast with an empty page code.
     */
    fun updatedReceivableBalance() {
        sendExternalBroadCast()
    }

    /**
     * All three external actions share one code, so they also share one debounce slot:
     * clickCashButton at t=0 followed by updatedReceivableBalance at t=50 ms sends a single
     * broadcast, and its page code is empty.
     */
    private fun sendExternalBroadCast(
        pageCode: String = ""
    ) {
        requestBroadcast(
            actionName = ACTION_NAME_EXTERNAL_BROAD_CAST,
            actionCode = ACTION_CODE_EXTERNAL_BROAD_CAST,
            actionValue = pageCode
        )
    }
    //endregion
}
