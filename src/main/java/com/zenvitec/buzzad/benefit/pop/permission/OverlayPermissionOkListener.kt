/*
 * Handles the dialog's positive button by logging OVERLAY_PERMISSION_OK. On API 23 and above, it
 * opens the overlay settings screen through SettingsMonitorManager, using an
 * OverlaySettingsMonitor built from the host activity's class and the config's request code.
 */
package com.zenvitec.buzzad.benefit.pop.permission

import android.app.Activity
import android.app.AlertDialog
import android.os.Build
import android.view.View
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.lib.buzzsettingsmonitor.OverlaySettingsMonitor
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitorManager

internal class OverlayPermissionOkListener(
    private val useCase: OverlayPermissionUseCase,
    private val activity: Activity,
    private val config: PopOverlayPermissionConfig,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        useCase.popEventTracker.trackEvent(PopEventTracker.EventType.DIALOG_CLICK, PopEventTracker.EventName.OVERLAY_PERMISSION_OK)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SettingsMonitorManager().openSettingsActivity(
                OverlaySettingsMonitor(activity, activity.javaClass, config.requestCode),
                activity,
                config.settingsIntent
            )
            dialog.dismiss()
        }

        // Runs on every API level, so below API 23 the dialog stays open and only the continue
        // callback fires.
        config.onContinueListener?.onContinue()
    }
}
