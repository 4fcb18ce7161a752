/*
 * Shows the account's recovery code, which is the stored providerUserID, and offers two ways to
 * keep it: copying it to the clipboard or composing an email. onCreate fills the text view from
 * PrefRepository and wires both buttons to onClick, which branches on the view id. The email
 * branch fills the recipient only when a stored email exists, takes the subject and body from
 * MessageTextHelper, and shows a toast instead of failing when no app can handle the chooser.
 */
package com.zenrovel.sdk.cashbutton.ui.profile

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageTextHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfileRecoveryActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class ProfileRecoveryActivity : AppBaseActivity<AvtcbLyProfileRecoveryActivityBinding>(), OnClickListener {

    companion object {
        internal const val NAME = "ProfileRecoveryActivity"
        internal const val CODE = "00100"
        /**
         * Unlike the phone screen's start, this always passes false for the finish argument.
         */
        fun start(activity: Activity) = activity.start(
                Intent(activity, ProfileRecoveryActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                ActivityTransitionType.NONE.value, false
        )
    }

    override val activityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding.avtCpPraHeader.actionBack {
            finish()
        }
        // The code is read once at creation, so a later change to the stored value shows only when
        // the activity is recreated.
        binding.avtCpPraTvRecoveryCode.text = PrefRepository.Account.providerUserID
        binding.avtCpPraButtonClipboard.setOnClickListener(this)
        binding.avtCpPraButtonEmail.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_pra_button_clipboard -> {
                val clipboard: ClipboardManager = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip holds the same providerUserID that is shown on screen; the first
                // argument is only the clip's label.
                val clipData = ClipData.newPlainText("회원코드", PrefRepository.Account.providerUserID)
                clipboard.setPrimaryClip(clipData)
                showToast("회원코드가 복사 되었습니다.")
            }
            R.id.avt_cp_pra_button_email -> {
                val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                    type = "plain/Text"
                    // A bare mailto: URI with ACTION_SENDTO limits the chooser to mail-capable
                    // apps and leaves the recipients to EXTRA_EMAIL.
                    data = Uri.parse("mailto:")
                    PrefRepository.Account.email.let { email ->
                        if (email.isNotEmpty()) {
                            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                        }
                    }
                    putExtra(Intent.EXTRA_SUBJECT, MessageTextHelper.makeRecoveryCodeEmailSubject(this@ProfileRecoveryActivity))
                    putExtra(Intent.EXTRA_TEXT, MessageTextHelper.makeRecoveryCodeEmailBody(this@ProfileRecoveryActivity))
                }
                // If no activity can take the chooser intent, the ActivityNotFoundException is
                // caught and reported with a toast.
                try {
                    startActivity(Intent.createChooser(emailIntent, "메일보내기"))
                } catch (e: ActivityNotFoundException) {
                    showToast("메일을 보낼 수 있는 앱이 필요합니다.")
                }
            }
        }
    }
}
