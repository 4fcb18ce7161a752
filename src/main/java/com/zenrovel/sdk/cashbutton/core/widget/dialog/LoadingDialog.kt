/*
 * Wraps a plain Dialog that shows the loading layout with a transparent background and no dimming,
 * and exposes only show and dismiss.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Window
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R

class LoadingDialog(private val activity: Activity) {

    private val loadingDialog: Dialog = Dialog(activity).apply {
        // On older releases the title bar is removed here; requestWindowFeature has to run before
        // setContentView or it throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        setContentView(R.layout.avtcb_ly_component_loading_dialog)
        setOwnerActivity(activity)
        window?.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Only touch-outside cancel is set here; other cancel behaviour keeps the Dialog defaults.
     */
    fun show(cancelable: Boolean = false) {
        this.loadingDialog.setCanceledOnTouchOutside(cancelable)
        this.loadingDialog.show()
    }

    fun dismiss() {
        // Any exception from dismiss, for example when the window is no longer attached, is
        // dropped so that callers can dismiss without checks.
        try {
            this.loadingDialog.dismiss()
        } catch (ignored: Exception) {
        }
    }
}
