/*
 * Collects a birth date typed into a full-screen dialog, checks it, and passes a valid value to
 * the caller through IPopupAction. show() first runs onPreDialogShow, which wires the text watcher
 * and the confirm and close handlers, and only then displays the dialog. Confirm checks the length
 * first and getVerifyBirthDay second. onAgeVerify is called only when both checks pass, and the
 * dialog stays open for the caller to close. Each call to dismiss(), including the close icon's,
 * reports onDismiss.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.getVerifyBirthDay
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPopupAgeVerifyInputBinding

class AgeVerifyInputDialog(private val ctx: Context, private val iPopupAction: IPopupAction) :
    Dialog(ctx, R.style.Zenrovel_Material_Dialog) {
    interface IPopupAction {
        fun onAgeVerify(dialog: AgeVerifyInputDialog, birthDay: String)
        fun onDismiss()
    }

    /**
     * onDismiss runs after super.dismiss(), so by the time the caller hears of it the dialog is
     * already closing.
     */
    override fun dismiss() {
        super.dismiss()
        iPopupAction.onDismiss()
    }

    /**
     * This property is declared above the init block, so it is inflated first and is ready when
     * init calls setContentView.
     */
    private val binding = AvtcbLyComponentPopupAgeVerifyInputBinding.inflate(layoutInflater)

    /**
     * Keeps the watcher from the last show so the next show can remove it. Without that, repeated
     * shows would stack extra listeners on the same field.
     */
    private var birthdateWatcher: TextWatcher? = null

    init {
        setContentView(binding.root)
        // Copies the current window attributes so that only the dim, size and animation change.
        // MATCH_PARENT in both directions makes the window fill the screen behind a 0.8 dim.
        this.window?.let { window ->
            val layoutParams = WindowManager.LayoutParams().also {
                it.copyFrom(window.attributes)
                it.dimAmount = 0.8f
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.height = WindowManager.LayoutParams.MATCH_PARENT
                it.windowAnimations = R.style.Zenrovel_Animation_Dialog
            }
            window.attributes = layoutParams
        }
        setCancelable(true)
    }

    private fun onPreDialogShow() {

        birthdateWatcher?.let { binding.avtCpAlcpaviTiBirthdate.removeTextChangedListener(it) }
        birthdateWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                LogTracer.i { "$NAME -> year onTextChange -> $s ${(s?.length ?: 0) >= 4}" }
                // Any edit clears the helper text, so an error left by the last confirm disappears
                // once the user types again.
                binding.avtCpAlcpaviTilyBirthdate.helperText = null
            }
        }.also { binding.avtCpAlcpaviTiBirthdate.addTextChangedListener(it) }
        binding.avtCpAlcpaviTiBirthdate.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
        }

        // Shows an error in the helper text, or reports the date, depending on which check the
        // typed text fails first.
        binding.avtCpAlcpaviBtConfirm.setOnClickListener {
            val birthDay = binding.avtCpAlcpaviTiBirthdate.text.toString()
            val length = birthDay.length
            LogTracer.i { "$NAME -> birthDay $birthDay, validate : ${birthDay.getVerifyBirthDay()}" }
            when {
                // For example, "199001" has 6 characters and gets the length message. Input of
                // eight or more characters moves on to getVerifyBirthDay, so a longer string is
                // not rejected by this check.
                length < 8 -> {
                    binding.avtCpAlcpaviTilyBirthdate.helperText = "생년월일은 8자리로 입력해주세요."
                }
                !birthDay.getVerifyBirthDay() -> {
                    binding.avtCpAlcpaviTilyBirthdate.helperText = "생년월일이 올바르지 않습니다."
                }
                else -> {
                    binding.avtCpAlcpaviTilyBirthdate.helperText = null
                    // The dialog is passed along so the caller can decide when to dismiss it.
                    iPopupAction.onAgeVerify(dialog = this, birthDay = birthDay)
                }
            }
        }
        binding.avtCpAlcpaviIvClose.setOnClickListener { dismiss() }

    }

    /**
     * The handlers are rebuilt on every show, before the window appears.
     */
    override fun show() {
        onPreDialogShow()
        super.show()
    }


    fun isShow(): Boolean {
        return isShowing
    }

    companion object {
        const val NAME: String = "AgeVerifyInputDialog"
    }

}
