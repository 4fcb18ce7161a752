/*
 * Handles the dialog's negative button. It logs an OVERLAY_PERMISSION_CANCEL click, dismisses the
 * dialog and then runs the config's cancel callback. Because dismissing does not fire the dialog's
 * OnCancelListener, this path logs the cancel once.
 */
package com.zenvitec.buzzad.benefit.pop.permission

import android.app.AlertDialog
import android.view.View
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker

internal class OverlayPermissionCancelClickListener(
    private val useCase: OverlayPermissionUseCase,
    private val dialog: AlertDialog,
    private val config: PopOverlayPermissionConfig
) : View.OnClickListener {
    override fun onClick(v: View) {
        useCase.popEventTracker.trackEvent(PopEventTracker.EventType.DIALOG_CLICK, PopEventTracker.EventName.OVERLAY_PERMISSION_CANCEL)
        dialog.dismiss()
        config.onCancelListener?.onCancel()
    }
}
