/*
 * Shows a full-screen, dimmed popup notice whose image comes from Glide, and reports the user's
 * choice back through IPopupAction. Callers go through createDialog, which preloads the image and
 * builds the dialog only if the load succeeds; otherwise it passes null. On show, the close button
 * that fits the entry's displayType is made visible, every clickable view is wired to onClick, and
 * the image is bound. Each click sends LANDING or DISMISS to the callback before dismissing. Some
 * close paths first record the popup ID in PrefRepository.PopupNotice.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.PopupNoticeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.PopupItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPopupDialogBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.graphics.drawable.Drawable

/**
 * The constructor is private, so the only way to get an instance is createDialog, after the image
 * preload has succeeded.
 */
internal class PopupDialog private constructor(
    private val activity: Activity,
    private val popupItemEntity: PopupItemEntity,
    private val popupAction: IPopupAction,
) : BaseCustomDialog<AvtcbLyComponentPopupDialogBinding>(
    activity,
    R.style.Zenrovel_Widget_Dialog_Popup
), View.OnClickListener {

    /**
     * LANDING is sent only when the image itself is tapped; every close-style button sends
     * DISMISS.
     */
    enum class PopupActionType {
        DISMISS,
        LANDING
    }

    interface IPopupAction {
        fun onAction(actionType: PopupActionType)
    }

    /**
     * Bound to the application context, the same one createDialog preloads with, so show can load
     * the image Glide has already fetched.
     */
    private val glide: RequestManager = Glide.with(CashButtonConfig.appContext)

    init {
        // Copies the current window attributes and then overrides dim, size and animation; if the
        // dialog has no window, the defaults stay.
        val windowParams = this.window?.let { window ->
            WindowManager.LayoutParams().apply {
                copyFrom(window.attributes)
                dimAmount = 0.8f
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                windowAnimations = R.style.Zenrovel_Animation_Dialog
            }
        }
        windowParams?.run {
            this@PopupDialog.window?.attributes = this
        }
        // Back and outside taps are ignored, so the dialog closes only through a button or the
        // image, and each of these reports an action.
        this@PopupDialog.setCancelable(false)
    }

    private fun onPreDialogShow() {
        // Only the close button for the entry's displayType is shown; any other type leaves all
        // three as the layout defines them.
        when (this@PopupDialog.popupItemEntity.displayType) {
            PopupNoticeType.ONETIME -> {
                binding.avtCpCpdlLyPopupNoticeButtonClose.toVisible(true)
                binding.avtCpCpdlLyPopupNoticeButtonNever.toVisible(false)
                binding.avtCpCpdlLyPopupNoticeButtonToday.toVisible(false)
            }

            PopupNoticeType.NEVER -> {
                binding.avtCpCpdlLyPopupNoticeButtonClose.toVisible(false)
                binding.avtCpCpdlLyPopupNoticeButtonNever.toVisible(true)
                binding.avtCpCpdlLyPopupNoticeButtonToday.toVisible(false)
            }

            PopupNoticeType.TODAY -> {
                binding.avtCpCpdlLyPopupNoticeButtonClose.toVisible(false)
                binding.avtCpCpdlLyPopupNoticeButtonNever.toVisible(false)
                binding.avtCpCpdlLyPopupNoticeButtonToday.toVisible(true)
            }

            else -> {}
        }
        // All six views share this dialog as listener, and onClick tells them apart by view ID.
        binding.avtCpCpdlIvPopupNoticeContent.setOnClickListener(this)
        binding.avtCpCpdlTvPopupNoticeClose.setOnClickListener(this)
        binding.avtCpCpdlTvPopupNoticeToday.setOnClickListener(this)
        binding.avtCpCpdlTvPopupNoticeNever.setOnClickListener(this)
        binding.avtCpCpdlTvPopupNoticeTodayClose.setOnClickListener(this)
        binding.avtCpCpdlTvPopupNoticeNeverClose.setOnClickListener(this)
        // The image is clipped to its view's outline; this property exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.avtCpCpdlIvPopupNoticeContent.clipToOutline = true
        }
        this@PopupDialog.glide
            .load(this@PopupDialog.popupItemEntity.imageUrl)
            .into(binding.avtCpCpdlIvPopupNoticeContent)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Tapping the image records nothing in PrefRepository; it only reports LANDING.
            R.id.avt_cp_cpdl_iv_popup_notice_content -> {
                this.popupAction.onAction(actionType = PopupActionType.LANDING)
                this.dismiss()
            }

            R.id.avt_cp_cpdl_tv_popup_notice_close -> {
                // In each branch the callback runs before dismiss, so it fires while the dialog is
                // still showing.
                PrefRepository.PopupNotice.addOneTime(this@PopupDialog.popupItemEntity.popupID)
                this.popupAction.onAction(actionType = PopupActionType.DISMISS)
                this.dismiss()
            }

            // These two close buttons dismiss without recording anything for the popup.
            R.id.avt_cp_cpdl_tv_popup_notice_today_close,
            R.id.avt_cp_cpdl_tv_popup_notice_never_close -> {
                this.popupAction.onAction(actionType = PopupActionType.DISMISS)
                this.dismiss()
            }

            R.id.avt_cp_cpdl_tv_popup_notice_today -> {
                PrefRepository.PopupNotice.addOneDays(this@PopupDialog.popupItemEntity.popupID)
                this.popupAction.onAction(actionType = PopupActionType.DISMISS)
                this.dismiss()
            }

            R.id.avt_cp_cpdl_tv_popup_notice_never -> {
                PrefRepository.PopupNotice.addAllDays(this@PopupDialog.popupItemEntity.popupID)
                this.popupAction.onAction(actionType = PopupActionType.DISMISS)
                this.dismiss()
            }
        }
    }

    companion object {
        const val NAME = "PopupDialog"

        // Preloads the popup image; the dialog is handed to the callback only once the image has loaded.
        fun createDialog(
            activity: Activity,
            popupItemEntity: PopupItemEntity,
            popupAction: IPopupAction,
            callback: (PopupDialog?) -> Unit
        ) {
            Glide.with(CashButtonConfig.appContext)
                .load(popupItemEntity.imageUrl)
                .listener(object : RequestListener<Drawable> {
                    // A failed load gives the caller null, and returning false lets Glide go on
                    // with its default failure handling.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        callback(null)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The dialog is built only at this point, so a null callback value means
                        // the image could not be loaded.
                        callback(PopupDialog(activity, popupItemEntity, popupAction))
                        return false
                    }
                }).preload()
        }
    }

    /**
     * The buttons are set up before the dialog becomes visible; calling show again re-registers
     * the listeners and reloads the image.
     */
    override fun show() {
        this.onPreDialogShow()
        super.show()
    }
}
