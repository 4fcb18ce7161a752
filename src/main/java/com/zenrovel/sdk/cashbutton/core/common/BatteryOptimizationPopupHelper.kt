/*
 * Decides whether the prompt asking the user to exempt the app from battery optimization may be
 * shown, and records when it may be shown next. The checks run in a fixed order, and any one of
 * them can veto the popup: inspection mode, the "iron_1" user group, a show date that has not yet
 * expired, then a notification setting that depends on the app type. The popup is only offered
 * when the relevant notification feature is on and the app is not already exempt. Callers are
 * expected to call setBatteryOptimizationPopupShowDate after showing it, which pushes the next
 * eligible time forward.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.Context
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.extension.isIgnoringBatteyOptimizations
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import org.joda.time.DateTime

internal object BatteryOptimizationPopupHelper {
    const val NAME = "BatteryOptimizationPopupHelper"

    fun hasBatteryOptimizationPopup(context: Context): Boolean {
        if(CashButtonConfig.inspecting) {
            LogTracer.i { "$NAME -> !hasPopup -> CashButtonConfig.inspecting : ${CashButtonConfig.inspecting}" }
            return false
        }
        if (PrefRepository.Account.userGroupName == "iron_1") {
            LogTracer.i { "$NAME -> !hasPopup -> iron_1 level" }
            return false
        }
        // Only an explicit false result blocks the popup; the logged value is the stored next-show
        // time.
        if (PrefRepository.NotificationBar.isExpireBatteryOptimizationShowDateTime() == false) {
            LogTracer.i { "$NAME -> !hasPopup -> ${PrefRepository.NotificationBar.showBatteryIgnorePupupDateTime}" }
            return false
        }
        // The weather app is gated by its own notification setting, while every other app uses the
        // account's notification-bar permission; with that permission off, the popup is never
        // shown.
        if (AppConstants.Setting.AppInfo.isHaruWeatherApp()) {
            LogTracer.i { "$NAME -> !hasPopup -> AppConstants.Setting.AppInfo.isHaruWeatherApp ${AppConstants.Setting.NotificationBar.useHaruNotification}" }
            if (!AppConstants.Setting.NotificationBar.useHaruNotification) {
                return false
            }
            if(context.isIgnoringBatteyOptimizations) {
                return false
            }
        } else if (PrefRepository.Account.allowNotificationBar) {
            if (context.isIgnoringBatteyOptimizations) {
                return false
            }
        } else {
            return false
        }

        return true
    }

    fun setBatteryOptimizationPopupShowDate() {
        // next popup date: 14 days from now
        PrefRepository.NotificationBar.showBatteryIgnorePupupDateTime = DateTime().plusDays(14).millis
    }

}
