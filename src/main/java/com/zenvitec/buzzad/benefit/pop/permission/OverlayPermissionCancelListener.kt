/*
 * Handles the dialog being cancelled, for example by the back key. It logs the same
 * OVERLAY_PERMISSION_CANCEL event as the negative button and forwards to the config's optional
 * cancel callback.
 */
package com.zenvitec.buzzad.benefit.pop.permission

import android.content.DialogInterface
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker

internal class OverlayPermissionCancelListener(
    private val useCase: OverlayPermissionUseCase,
    private val config: PopOverlayPermissionConfig
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        useCase.popEventTracker.trackEvent(PopEventTracker.EventType.DIALOG_CLICK, PopEventTracker.EventName.OVERLAY_PERMISSION_CANCEL)
        config.onCancelListener?.onCancel()
    }
}
