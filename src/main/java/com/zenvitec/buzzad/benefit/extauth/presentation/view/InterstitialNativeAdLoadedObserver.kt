/*
 * Routes a LiveData change to one of two screens by kind. Kind 1 finishes the opt-in flow, first
 * asking for the overlay permission where it is needed; any other kind writes the 30-day step
 * average into the step history. target is cast to the screen that kind expects, so a mismatched
 * pair throws ClassCastException.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.view

import android.os.Build
import androidx.lifecycle.Observer
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.optin.OptInAndShowPopActivity
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryFragment
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopSuccessEvent
import com.zenvitec.lib.buzzsettingsmonitor.OverlaySettingsMonitor
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitorManager
import com.zenvitec.lib.rxbus.RxBus
import io.mattcarroll.hover.overlay.OverlayPermission

/**
 * Observer shared by several screens; [kind] selects the handler: 1 the opt-in sheet's confirmation, 2 the
 * step history's 30-day count.
 */
class InterstitialNativeAdLoadedObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> {
                val activity = target as OptInAndShowPopActivity
                // From Android M the overlay permission is granted in system settings, so without
                // it the settings screen opens and the activity stays open; below M the pop is
                // shown directly.
                if (!BuzzAdPop.hasPermission(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The granted result comes back through onNewIntent with request code 100.
                    SettingsMonitorManager().openSettingsActivity(
                        OverlaySettingsMonitor(activity, activity.javaClass, 100),
                        activity,
                        OverlayPermission.createIntentToRequestOverlayPermission(activity)
                    )
                } else {
                    // With the permission in place, the pop is preloaded and shown, the success
                    // event is published on the RxBus, and the opt-in activity finishes.
                    BuzzAdPopInternal.component.preloadAndShowPopUseCase().execute()
                    RxBus.publish(OptInAndShowPopSuccessEvent())
                    activity.finish()
                }
            }
            else -> {
                val fragment = target as PedometerHistoryFragment
                // value must be a Long step total; integer division gives the daily mean, so 900
                // steps give 30 and 59 give 1.
                fragment.binding?.textRecent30DaysTitle?.text =
                    "${fragment.getString(R.string.pop_pedometer_step_history_steps, "30")} : ${fragment.formatSteps(value as Long / 30)}"
            }
        }
    }
}
