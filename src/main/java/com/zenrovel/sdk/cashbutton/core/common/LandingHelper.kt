/*
 * Sends the user to a destination chosen either by a landing type or by a service action name.
 * executeLanding opens SDK screens or an external link straight from a running Activity.
 * landingFromService works from a plain Context and fires its chosen Intent through a one-shot
 * PendingIntent built in sendPendingIntent, reporting the result only as a notify-action string
 * passed to its callback. requestLanding converts a raw type string and hands it to Flower rather
 * than starting anything itself.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.service.CashPopControlService
import com.zenrovel.sdk.cashbutton.ui.cashbox.CashBoxViewActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeListActivity
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeViewActivity

object LandingHelper {
    /**
     * A null intent, which getLaunchIntentForPackage can return, makes this a no-op.
     */
    private fun sendPendingIntent(context: Context, intent: Intent?) {
        if (intent != null) {
            // Closes open system dialogs, such as the notification shade, before the new screen
            // appears.
            context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            // The assignment replaces any flags the intent already had, leaving only
            // FLAG_ACTIVITY_CLEAR_TOP.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            LogTracer.i { "CashNotifyService -> sendPendingIntent -> $intent" }
            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code, so each
            // call sends the intent given now; FLAG_IMMUTABLE is added only on API 23 and above.
            PendingIntent.getActivity(
                context,
                1123,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0),
            ).send()
        }
    }

    /**
     * landingDetail is read only for NOTICE and EXTERNAL_LINK; the four tab types open
     * MainActivity on the matching bottom tab.
     */
    fun executeLanding(activity: Activity, appLandingType: AppLandingType, landingDetail: String = "") {
        when (appLandingType) {
            AppLandingType.NONE -> {
                // NONE shows a generic error toast instead of navigating.
                CashButtonConfig.appContext.showToast(R.string.zenrovel_string_message_error_common)
            }
            AppLandingType.OFFERWALL -> {
                MainActivity.start(activity, MainParcel(BottomTabMenuType.OFFERWALL))
            }
            AppLandingType.NEWSPICK -> {
                MainActivity.start(activity, MainParcel(BottomTabMenuType.NEWS))
            }
            AppLandingType.ITEMPICK -> {
                MainActivity.start(activity, MainParcel(BottomTabMenuType.USE))
            }
            AppLandingType.INVENTORY -> {
                MainActivity.start(activity, MainParcel(BottomTabMenuType.INVENTORY))
            }
            AppLandingType.NOTICE -> {
                // An empty detail opens the notice list; any other value opens that single notice.
                if (landingDetail.isEmpty()) {
                    NoticeListActivity.start(activity)
                } else {
                    NoticeViewActivity.start(activity, NoticeParcel(landingDetail))
                }
            }
            AppLandingType.EXTERNAL_LINK -> {
                // An empty link does nothing; otherwise the text is parsed as a URI and sent as
                // ACTION_VIEW.
                if (landingDetail.isNotEmpty()) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(landingDetail)))
                }
            }
            else -> {}
        }
    }

    /**
     * An unknown or null action name matches no branch, so the callback gets an empty string.
     * Example: the ticket action launches the host app and calls back with the ticket notify
     * action.
     */
    fun landingFromService(
        context: Context, actionName: String? = "",
        callback: (action: String) -> Unit = {},
    ) {
        var notifyAction: String = ""
        try {
            LogTracer.i { "CashNotifyService -> landingFromService-> actionName -> $actionName" }
            if (actionName == Flower.ACTION_NAME_CASH_POP_LANDING) {
                // The cash pop opens directly only when the service is initialized and overlay
                // permission is granted; otherwise the host app opens and the permission action is
                // reported.
                if (CashPopControlService.isInitialized && ZenviTecBenefitHelper.hasOverlayPermissionForCashPop(context)) {
                    CashPopControlService.landingCashPop()
                } else {
                    notifyAction = "Zenrovel.Notify.Action.CashPop.Permission"
                    sendPendingIntent(context, context.packageManager.getLaunchIntentForPackage(context.packageName))
                }
            } else if (actionName == Flower.ACTION_NAME_TICKET_LANDING) {
                notifyAction = "Zenrovel.Notify.Action.Ticket"
                sendPendingIntent(context, context.packageManager.getLaunchIntentForPackage(context.packageName))
            } else if (actionName == Flower.ACTION_NAME_DASH_BOARD_LANDING) {
                notifyAction = "Zenrovel.Notify.Action.Button.Aquire"
                sendPendingIntent(context, context.packageManager.getLaunchIntentForPackage(context.packageName))
            } else if (actionName == Flower.ACTION_NAME_CASH_BOX_LANDING) {
                // An available cash box opens its screen with no notify action; otherwise the host
                // app's launch intent is used and the not-available action is reported.
                val intent =
                    if (AppDataStore.CashBox.isAvailable()) {
                        Intent(context, CashBoxViewActivity::class.java)
                    } else {
                        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                        notifyAction = "Zenrovel.Notify.Action.CashBox.Not_Available"
                        launchIntent
                    }
                sendPendingIntent(context, intent)
            }
        } catch (e: Exception) {
            // Exceptions are only logged, so the callback below still runs with whatever action
            // was set before the failure.
            LogTracer.i { "CashNotifyService -> actionReceiver-> Exception -> $e" }
        }
        callback(notifyAction)
    }

    fun requestLanding(value: String, landingDetail: String) {
        val type = AppLandingType.from(value)
        Flower.landing(type, landingDetail)
    }
}
