/*
 * Shows the signed-in account's profile, fills its labels from the locally stored account and
 * sends each tap to an edit screen, the attendance mission, friend invites or account withdrawal.
 * The window style carried in the launch intent decides whether the header or the popup close
 * button is visible. Labels are rebound on every resume, so values changed on child screens appear
 * on return. Withdrawal runs as a chain: a confirm dialog, the server request, clearing stored
 * accounts, a new login flow, then a completion dialog that closes this screen.
 */
package com.zenrovel.sdk.cashbutton.ui.profile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.parcel.WindowStyleParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfileActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.invite.InviteFriendMainActivity
import org.joda.time.DateTime

internal class ProfileActivity : AppBaseActivity<AvtcbLyProfileActivityBinding>(), View.OnClickListener {

    companion object {
        const val NAME = "ProfileActivity"

        const val CODE = "00100"

        /**
         * Adds FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the back stack is brought
         * forward and the activities above it are finished. The extra key must match the one read
         * in onCreate.
         */
        fun start(activity: Activity, parcel: WindowStyleParcel) {
            val intent = Intent(activity, ProfileActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:window-style", parcel)
            }
            // Both styles map to ActivityTransitionType.NONE, but the when is exhaustive, so a new
            // WindowStyleType value needs its own branch here.
            val type = when (parcel.windowStyle) {
                WindowStyleType.POPUP -> ActivityTransitionType.NONE.value
                WindowStyleType.NORMAL -> ActivityTransitionType.NONE.value
            }
            activity.start(intent, type, false)
        }
    }

    /**
     * Stays null when the intent has no window-style extra, and then onCreate changes the
     * visibility of neither the header nor the popup close button.
     */
    private var parcel: WindowStyleParcel? = null

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the extra under the same key that start writes.
        this.parcel = this.extraParcel<WindowStyleParcel>("parcel:window-style")
        this.parcel?.windowStyle?.let {
            when (it) {
                WindowStyleType.POPUP -> {
                    binding.avtCpPaHeader.toVisible(false)
                    binding.avtCpPaPopupClose.toVisible(true)
                }
                WindowStyleType.NORMAL -> {
                    binding.avtCpPaHeader.toVisible(true)
                    binding.avtCpPaPopupClose.toVisible(false)
                }
            }
        }

        // Shows the invite-friend section only when the invite setting is on.
        binding.avtCpPaWrapInviteFriend.toVisible(AppConstants.Setting.App.invite.useInvite)
        binding.avtCpPaPopupClose.setOnClickListener {
            this.finish()
        }
        binding.avtCpPaHeader.actionBack {
            this.finish()
        }
        // These nine labels all go to onClick, which picks the action by view id.
        binding.avtCpPaTvAge.setOnClickListener(this)
        binding.avtCpPaTvGender.setOnClickListener(this)
        binding.avtCpPaTvNickname.setOnClickListener(this)
        binding.avtCpPaTvAttendance.setOnClickListener(this)
        binding.avtCpPaTvPhoneNumber.setOnClickListener(this)
        binding.avtCpPaTvInviteFriend.setOnClickListener(this)
        binding.avtCpPaTvRecoveryCode.setOnClickListener(this)
        binding.avtCpPaTvEmailAddress.setOnClickListener(this)
        binding.avtCpPaTvAccountWithdraw.setOnClickListener(this)
    }

    /**
     * Binding here rather than in onCreate picks up changes saved by the nickname, phone, email,
     * gender and age screens.
     */
    override fun onResume() {
        super.onResume()
        this.bindProfile()
    }

    private fun bindProfile() {
        val account = PrefRepository.Account
        binding.avtCpPaTvNickname.text = account.nickname
        binding.avtCpPaTvRecoveryCode.text = account.providerUserID
        binding.avtCpPaTvPhoneNumber.text = account.phoneNumber.makePhoneNumberFormat()

        // An empty stored email shows the enter-email hint instead of a blank label.
        binding.avtCpPaTvEmailAddress.text = when (account.email.length > 0) {
            true -> account.email
            false -> getString(R.string.zenrovel_string_enter_email_hint)
        }
        binding.avtCpPaTvGender.text = account.gender.toNameValue()
        // Sets the raw birth year first, and the block below replaces it with a decade label when
        // one can be computed.
        binding.avtCpPaTvAge.text = account.birthYear
        try {
            // age rounded down to its decade, from the current year and the birth year
            val generationAge: Int = (DateTime().year - account.birthYear.toInt() + 1) / 10 * 10
            // Example: the current year minus the birth year is 28, so 28 + 1 = 29, integer
            // division by 10 gives 2, and times 10 gives 20. Any gap under 9 years gives 0, which
            // keeps the raw birth year.
            binding.avtCpPaTvAge.text = when (generationAge > 0) {
                true -> String.format(getString(R.string.zenrovel_string_generation_age), generationAge)
                else -> account.birthYear
            }
        } catch (e: Exception) {
            // Reached when birthYear cannot be parsed as an Int (for example, when it is empty),
            // so the label falls back to the stored text.
            binding.avtCpPaTvAge.text = PrefRepository.Account.birthYear
        }
        // The recovery account-link section and the withdraw row below are shown only for accounts
        // whose provider type is RECOVERY.
        binding.avtCpPaLyAccountLinkRecovery.visibility = when (account.providerType == UserProviderType.RECOVERY) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        binding.avtCpPaWrapAccountWithdraw.visibility = when (account.providerType == UserProviderType.RECOVERY) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun onClick(v: View?) {
        // A null view or an unmatched id does nothing.
        when (v?.id) {
            R.id.avt_cp_pa_tv_nickname -> {
                ProfileNicknameActivity.start(this)
            }
            R.id.avt_cp_pa_tv_phone_number -> {
                ProfilePhoneAuthActivity.start(this)
            }
            R.id.avt_cp_pa_tv_email_address -> {
                ProfileEmailActivity.start(this)
            }
            R.id.avt_cp_pa_tv_recovery_code -> {
                ProfileRecoveryActivity.start(this)
            }
            R.id.avt_cp_pa_tv_gender -> {
                ProfileGenderActivity.start(this)
            }
            R.id.avt_cp_pa_tv_age -> {
                ProfileAgeActivity.start(this)
            }
            R.id.avt_cp_pa_tv_attendance -> {
                AttendanceMissionHelper.show(this)
            }
            R.id.avt_cp_pa_tv_invite_friend -> {
                InviteFriendMainActivity.start(this)
            }
            R.id.avt_cp_pa_tv_account_withdraw -> {
                // The dialog cannot be cancelled, so the user must pick withdraw or cancel.
                val dialog = MessageDialog.create(this)
                dialog.cancelable(false)
                dialog.message(R.string.zenrovel_string_account_withdraw_confirm_message)
                dialog.positive(true, R.string.zenrovel_string_button_withdraw, object : MessageDialog.IDialogEvent {
                    override fun onCallback(dialog: DialogInterface) {
                        // Closes the confirm dialog before the request starts, so it cannot be
                        // tapped twice.
                        dialog.dismiss()
                        requestWithdraw()
                    }
                })
                dialog.negative(true, R.string.zenrovel_string_button_cancel, object : MessageDialog.IDialogEvent {
                    override fun onCallback(dialog: DialogInterface) {
                        dialog.dismiss()
                    }
                })
                dialog.show()
            }
        }
    }

    private fun requestWithdraw() {
        ApiAccount.putWithDraw(object : IEnvelopeCallback<ResVoid> {
            // On failure, only a message is shown. Stored accounts are left as they are, and the
            // screen stays open.
            override fun onFailure(failure: EnvelopeFailure) {
                MessageDialogHelper.confirm(this@ProfileActivity, R.string.zenrovel_string_account_withdraw_fail_message).show()
            }

            override fun onSuccess(success: ResVoid) {
                // Stored accounts are cleared only after the server confirms the withdrawal. The
                // login flow then runs, and its outcome reaches withdrawAfter only as a success
                // flag.
                PrefRepository.instance.clearAccounts()
                FlowLogin(object : FlowLogin.IFlowCallback {
                    override fun onFailure(failureType: FlowLogin.FlowLoginFailureType) {
                        withdrawAfter(false)
                    }

                    override fun onSuccess() {
                        withdrawAfter(true)
                    }
                }).requestFlow()
            }
        })
    }

    private fun withdrawAfter(success: Boolean) {
        // The completion message appears whether the new login succeeded or not. When its callback
        // runs, a failed login first calls cashButtonDismiss, then both cases call withdrawA and
        // finish this screen.
        MessageDialogHelper.confirm(this@ProfileActivity, R.string.zenrovel_string_account_withdraw_complete_message, {
            if (!success) {
                Flower.cashButtonDismiss()
            }
            Flower.withdrawA()
            this.finish()
        }).show()
    }

}
