/*
 * Builds a modal message dialog with an optional subject, message and up to two buttons. Callers
 * configure it through chained calls, each returning the same instance, before calling show.
 * Instances come only from create, and the init block makes the window full width, hides both
 * buttons and makes the dialog non-cancelable. Button clicks go through onClick, which hands the
 * dialog to the stored callback or dismisses it when no callback is stored. Both show and dismiss
 * do nothing while the owning activity is finishing.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import androidx.annotation.StringRes
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentMessageDialogBinding

/**
 * The private constructor makes create the only way to obtain an instance.
 */
class MessageDialog private constructor(private val activity: Activity) : BaseCustomDialog<AvtcbLyComponentMessageDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog), View.OnClickListener {

    companion object {
        fun create(activity: Activity): MessageDialog = MessageDialog(activity)
    }

    /**
     * Set by the positive overloads and read in onClick. Passing a null callback never clears it,
     * so a stored callback stays until a non-null one replaces it.
     */
    private var positiveEvent: IDialogEvent? = null
    private var negativeEvent: IDialogEvent? = null

    interface IDialogEvent {
        fun onCallback(dialogInterface: DialogInterface)
    }

    init {
        // Copies the current attributes first so only width and height change; if the dialog has
        // no window, this step is skipped.
        window?.let {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(it.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
        }
        // Buttons start hidden, so a dialog with no positive or negative call shows no buttons;
        // with setCancelable(false) below, only a dismiss from code can then close it.
        binding.avtCpCmdlButtonPositive.visibility = View.GONE
        binding.avtCpCmdlButtonNegative.visibility = View.GONE
        binding.avtCpCmdlButtonPositive.setOnClickListener(this)
        binding.avtCpCmdlButtonNegative.setOnClickListener(this)
        this.setCancelable(false)
    }

    override fun dismiss() {
        // Skipped while the activity is finishing, so a late dismiss during activity teardown does
        // nothing.
        if (this.activity.isFinishing.not()) {
            super.dismiss()
        }
    }

    /**
     * Setting a subject also makes its view visible, and calling again replaces the text; the
     * message overloads below follow the same pattern for the message view.
     */
    fun subject(@StringRes subjectRes: Int): MessageDialog {
        with(binding) {
            avtCpCmdlTvSubject.setText(subjectRes)
            avtCpCmdlTvSubject.visibility = View.VISIBLE
        }
        return this
    }

    fun subject(subject: CharSequence): MessageDialog {
        with(binding) {
            avtCpCmdlTvSubject.text = subject
            avtCpCmdlTvSubject.visibility = View.VISIBLE
        }
        return this
    }

    fun message(@StringRes textRes: Int): MessageDialog {
        with(binding) {
            avtCpCmdlTvMessage.setText(textRes)
            avtCpCmdlTvMessage.visibility = View.VISIBLE
        }
        return this
    }

    fun message(message: CharSequence): MessageDialog {
        with(binding) {
            avtCpCmdlTvMessage.text = message
            avtCpCmdlTvMessage.visibility = View.VISIBLE
        }
        return this
    }

    /**
     * A null textRes keeps the current label and a null callback keeps the earlier one, while
     * showButton alone decides visibility. For example, positive(false, someRes, cb) stores cb and
     * sets the label but hides the button.
     */
    fun positive(showButton: Boolean = true, @StringRes textRes: Int? = null, callback: IDialogEvent?): MessageDialog {
        textRes?.let {
            binding.avtCpCmdlButtonPositive.setText(it)
        }
        callback?.let {
            this.positiveEvent = it
        }
        binding.avtCpCmdlButtonPositive.visibility = when (showButton) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        return this
    }

    /**
     * CharSequence variant of the overload above, with the same null rules; unlike that overload,
     * callback has a default here.
     */
    fun positive(showButton: Boolean = true, text: CharSequence? = null, callback: IDialogEvent? = null): MessageDialog {
        text?.let {
            binding.avtCpCmdlButtonPositive.text = it
        }
        callback?.let {
            this.positiveEvent = it
        }
        binding.avtCpCmdlButtonPositive.visibility = when (showButton) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        return this
    }

    /**
     * Always shows the button and leaves its label unchanged.
     */
    fun positive(callback: IDialogEvent? = null): MessageDialog {
        callback?.let { this.positiveEvent = it }
        binding.avtCpCmdlButtonPositive.visibility = View.VISIBLE
        return this
    }

    /**
     * Mirrors the positive overloads, using the negative button and negativeEvent.
     */
    fun negative(showButton: Boolean = true, @StringRes textRes: Int? = null, callback: IDialogEvent? = null): MessageDialog {
        textRes?.let {
            binding.avtCpCmdlButtonNegative.setText(it)
        }
        callback?.let {
            this.negativeEvent = it
        }
        binding.avtCpCmdlButtonNegative.visibility = when (showButton) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        return this
    }

    fun negative(showButton: Boolean = true, text: CharSequence? = null, callback: IDialogEvent? = null): MessageDialog {
        text?.let {
            binding.avtCpCmdlButtonNegative.text = it
        }
        callback?.let {
            this.negativeEvent = it
        }
        binding.avtCpCmdlButtonNegative.visibility = when (showButton) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        return this
    }

    fun negative(callback: IDialogEvent? = null): MessageDialog {
        callback?.let { this.negativeEvent = it }
        binding.avtCpCmdlButtonNegative.visibility = View.VISIBLE
        return this
    }

    /**
     * Shorthand that always shows the button with the given label; the negative shorthand below
     * does the same.
     */
    fun positive(listener: IDialogEvent?, @StringRes textID: Int): MessageDialog = positive(true, textID, listener)

    fun negative(listener: IDialogEvent?, @StringRes textID: Int): MessageDialog = negative(true, textID, listener)

    /**
     * Overrides the non-cancelable default set in init.
     */
    fun cancelable(cancelable: Boolean): MessageDialog {
        this.setCancelable(cancelable)
        return this
    }

    /**
     * A stored callback receives this dialog and must dismiss it itself. onCallback returns Unit,
     * so the elvis dismiss runs only when no callback is stored.
     */
    override fun onClick(click: View?) {
        click?.let {
            if (it.id == R.id.avt_cp_cmdl_button_positive) {
                this.positiveEvent?.onCallback(this) ?: dismiss()
            }
            if (it.id == R.id.avt_cp_cmdl_button_negative) {
                this.negativeEvent?.onCallback(this) ?: dismiss()
            }
        }
    }

    /**
     * Both setTitle overloads throw, so heading text has to go through subject.
     */
    override fun setTitle(titleId: Int) = throw Exception("deprecated")
    override fun setTitle(title: CharSequence?) = throw Exception("deprecated")

    /**
     * Calls super.show only when the activity is not finishing; otherwise the call is ignored.
     */
    override fun show() {
        when (this.activity.isFinishing) {
            true -> {

            }

            else -> {
                super.show()
            }
        }
    }

}
