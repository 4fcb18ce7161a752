/*
 * Customizes the feed's opt-in button: the text lookup records the hosting MainActivity, and the
 * click handler uses that stored activity to run a notification check before handing off to the
 * default click behavior. The text lookup must run before a click, or parentActivity stays null
 * and the click does nothing.
 */
package com.zenrovel.sdk.cashbutton.ui.feed

import android.app.Activity
import android.content.Context
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity
import com.zenvitec.buzzad.benefit.presentation.feed.fab.DefaultOptInAndShowPopButtonHandler

class CustomOptInAndShowPopButtonHandler : DefaultOptInAndShowPopButtonHandler() {

    override fun getOptInAndShowPopButtonText(context: Context): String {
        LogTracer.i { "FeedMainFragment -> onOptInAndShowPopButtonClick false" }
        // Any other context clears the reference, so a later click is ignored.
        parentActivity = if (context is MainActivity) context else null
        return context.getString(R.string.zenrovel_string_cashpop_turn_on)
    }

    /**
     * Shared state between the text lookup and the click handler.
     */
    var parentActivity: Activity? = null
    override fun onOptInAndShowPopButtonClick(view: View) {
        val currentActivity = parentActivity
        if (currentActivity != null) {
            if (currentActivity.isFinishing) return
            if (AppConstants.Setting.AppInfo.isHaruWeatherApp) {
                // The default click runs only if the app's notification setting is on when this
                // callback runs.
                NotifyHelper.checkHaruAllowNotificationToCashPop(currentActivity) {
                    if (AppConstants.Setting.NotificationBar.useHaruNotification) {
                        // Reads parentActivity again inside the callback, so the flag is skipped
                        // if the reference was cleared in the meantime.
                        parentActivity?.let {
                            (it as MainActivity).isLandingCheckPermission = true
                        }
                        super.onOptInAndShowPopButtonClick(view)
                    }
                }
            } else {
                // Same flow as above, but it is gated by the stored account preference.
                NotifyHelper.checkAllowNotificationToCashPop(currentActivity) {
                    if (PrefRepository.Account.allowNotificationBar) {
                        parentActivity?.let {
                            (it as MainActivity).isLandingCheckPermission = true
                        }
                        super.onOptInAndShowPopButtonClick(view)
                    }
                }
            }
        }
    }
}
