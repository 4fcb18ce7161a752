/*
 * Decides whether the draw-over-other-apps permission still has to be requested and asks for it,
 * either through a themed explanation dialog or by sending the user straight to system settings.
 * The dialog path wires three listener classes that share this instance's popEventTracker, so the
 * show, OK and cancel events are all logged against the same pop unit. Both request paths go
 * through needsPermission, which stops for a finishing activity or an API level below 23.
 */
package com.zenvitec.buzzad.benefit.pop.permission

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import com.zenvitec.buzzad.benefit.core.utils.AppUtils
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import io.mattcarroll.hover.overlay.OverlayPermission

internal class OverlayPermissionUseCase(val popEventTracker: PopEventTracker) {
    companion object {
        @JvmStatic
        fun hasPermission(context: Context): Boolean {
            return OverlayPermission.hasRuntimePermissionToDrawOverlay(context)
        }
    }

    fun requestPermissionWithDialog(
        activity: Activity,
        popOverlayPermissionConfig: PopOverlayPermissionConfig
    ) {
        if (needsPermission(activity) && !activity.isFinishing) {
            val dialogView = activity.layoutInflater.inflate(R.layout.bz_view_pop_overlay_permission_dialog, null)
            val title = dialogView.findViewById<TextView>(R.id.textTitle)
            val messageAllowPermission = dialogView.findViewById<TextView>(R.id.textMessageAllowPermission)
            val allowPermissionSwitchImageView = dialogView.findViewById<AppCompatImageView>(R.id.allowPermissionSwitch)
            val message = dialogView.findViewById<TextView>(R.id.textMessage)
            val cancelButton = dialogView.findViewById<TextView>(R.id.negativeButton)
            val acceptButton = dialogView.findViewById<TextView>(R.id.positiveButton)
            // Tints the permission switch icon and both button labels with the theme's primary
            // color.
            BuzzAdPop.getInstance().theme.colorPrimary(activity).let { primaryColor ->
                messageAllowPermission.setText(popOverlayPermissionConfig.messageAllowPermission)
                ImageViewCompat.setImageTintList(allowPermissionSwitchImageView, ColorStateList.valueOf(primaryColor))
                cancelButton.setTextColor(primaryColor)
                acceptButton.setTextColor(primaryColor)
            }

            val popName = activity.getString(popOverlayPermissionConfig.popName)
            val appName = AppUtils.getApplicationName(activity)
            val titleText = activity.getString(popOverlayPermissionConfig.title)
            // The message resource is a format string that receives the pop name and the app label
            // as its two arguments.
            val messageText = activity.getString(popOverlayPermissionConfig.message, popName, appName)

            title.text = titleText
            message.text = messageText

            // The dialog is cancelable so that the back key reaches
            // OverlayPermissionCancelListener. The button listeners are attached after create
            // because they need the dialog instance to dismiss it.
            val dialog = AlertDialog.Builder(
                activity,
                R.style.Theme_Zenvitec_PopPermissionDialog
            ).setView(dialogView)
                .setCancelable(true)
                .setOnCancelListener(OverlayPermissionCancelListener(this, popOverlayPermissionConfig))
                .create()

            val okButton = dialogView.findViewById<TextView>(R.id.positiveButton)
            val cancelButton1: TextView? = dialogView.findViewById(R.id.negativeButton)

            okButton?.setOnClickListener(OverlayPermissionOkListener(this, activity, popOverlayPermissionConfig, dialog))
            cancelButton1?.setOnClickListener(OverlayPermissionCancelClickListener(this, dialog, popOverlayPermissionConfig))

            dialog.show()

            // Logged only after show, so no DIALOG_SHOW event is recorded when the dialog is
            // skipped.
            popEventTracker.trackEvent(PopEventTracker.EventType.DIALOG_SHOW, PopEventTracker.EventName.OVERLAY_PERMISSION)
        }
    }

    /**
     * Skips the dialog and launches the system overlay settings directly, and the caller receives
     * the outcome in onActivityResult under requestCode.
     */
    fun requestPermissionIfNeeded(activity: Activity, requestCode: Int) {
        if (needsPermission(activity)) {
            activity.startActivityForResult(OverlayPermission.createIntentToRequestOverlayPermission(activity), requestCode)
        }
    }

    /**
     * True only when permission is missing, the activity is not finishing and the API level is 23
     * or higher.
     */
    private fun needsPermission(activity: Activity): Boolean {
        return !hasPermission(activity) && !activity.isFinishing && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }
}
