/*
 * Shows a modal loading dialog whose icon spins while it is visible. show(cancelable) sets the
 * cancel rules and starts the rotation, and dismiss stops the rotation before closing.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.animation.AnimationUtils
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentLoadingMessageDialogBinding

class ExchangeLoadingDialog(
    private val activity: Activity
) : BaseCustomDialog<AvtcbLyComponentLoadingMessageDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup) {

    fun show(cancelable: Boolean = false) {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        // The animation is loaded fresh on each show. The no-argument show() below resolves to the
        // inherited show, not back to this overload.
        val rotateAnimator = AnimationUtils.loadAnimation(activity, R.anim.avtcb_ani_rotate_infinite)
        binding.avtLyClmdImgIcon.startAnimation(rotateAnimator)
        show()
    }

    override fun dismiss() {
        // Clearing first stops the infinite rotation so that it does not keep running on the
        // hidden view.
        binding.avtLyClmdImgIcon.clearAnimation()
        super.dismiss()
    }

    companion object {
        internal const val NAME = "LoadingMessageDialog"
    }
}
