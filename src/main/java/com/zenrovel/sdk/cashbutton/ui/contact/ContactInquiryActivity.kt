/*
 * Collects a reward contact inquiry for the advertisement described by the RewardInquiryParcel in
 * the launch intent. On creation the screen fetches the advertisement's required message and
 * prefills the content field with it. Pressing the inquiry button first obtains the device
 * advertising id, then validates name, phone number and service agreement, and only then posts the
 * request. A successful post sets RESULT_OK and shows a confirmation dialog whose action finishes
 * the activity. The parcel field must be assigned in onCreate before any request method runs.
 */
package com.zenrovel.sdk.cashbutton.ui.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.support.ReqContactReward
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResContactRewardInfo
import com.zenrovel.sdk.cashbutton.core.entity.parcel.RewardInquiryParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.extension.verifyName
import com.zenrovel.sdk.cashbutton.core.extension.verifyPhoneNumber
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyContactInquiryActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.CommonTermsViewActivity

internal class ContactInquiryActivity : AppBaseActivity<AvtcbLyContactInquiryActivityBinding>(), View.OnClickListener {

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    /**
     * Assigned only in onCreate when the extra is present. Without it, onCreate returns before the
     * click listeners are set or the fetch starts, so no request method reads it uninitialized.
     */
    private lateinit var parcel: RewardInquiryParcel

    /**
     * The content field receives contactRequireMsg as editable text. Its layout is shown only when
     * that message is non-empty. A failure shows the envelope error dialog instead, and both paths
     * dismiss the loading dialog first.
     */
    private fun requestContactRequireMsg() {
        loadingDialog.show()
        ApiSupport.getContactRewardInfo(parcel.advertiseID, object : IEnvelopeCallback<ResContactRewardInfo> {
            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                failure.showDialog(this@ContactInquiryActivity)
            }

            override fun onSuccess(success: ResContactRewardInfo) {
                loadingDialog.dismiss()
                binding.avtCpCiaEtContent.setText(success.contactRequireMsg)
                binding.avtCpCiaLyContent.toVisible(success.contactRequireMsg.isNotEmpty())
            }
        })
    }

    private fun showTermsView() {
        CommonTermsViewActivity.start(activity = this, parcel = TermsParcel("privacy"))
    }

    /**
     * Concatenates the three phone fields with no separator. For example, "010", "1234" and "5678"
     * become "01012345678", and that joined value is both validated and sent.
     */
    val joinPhoneNumber: String
        get() {
            val numberFirst = binding.avtCpCiaEtPhoneNumFront.text.toString()
            val numberSecond = binding.avtCpCiaEtPhoneNumMiddle.text.toString()
            val numberThird = binding.avtCpCiaEtPhoneNumBack.text.toString()
            return "$numberFirst$numberSecond$numberThird"
        }

    /**
     * The checks run in order and stop at the first failure, so only one toast appears per
     * attempt. A null name text counts as invalid because the safe-call chain yields null, which
     * is not true.
     */
    fun verifyInquiry(): Boolean {
        if (binding.avtCpCiaEtName.text?.toString()?.verifyName != true) {
            showToast(getString(R.string.zenrovel_string_contact_inquiry_toast_is_not_available_name))
            return false
        }
        if (!joinPhoneNumber.verifyPhoneNumber) {
            showToast(getString(R.string.zenrovel_string_contact_inquiry_toast_is_not_available_phone_num))
            return false
        }
        if (!binding.avtCpCiaCbAgreeService.isChecked) {
            showToast(getString(R.string.zenrovel_string_contact_inquiry_toast_is_not_agree_service))
            return false
        }
        return true
    }

    private fun requestInquiry() {
        // the device advertising id is sent along with the inquiry
        PlatformDeviceManager.requestDeviceADID(this) {
            // Validation runs inside the advertising-id callback, so nothing is checked or shown
            // until the id arrives. That id, passed as it, becomes the first constructor argument.
            // The arguments are positional and must stay in ReqContactReward's declared order.
            if (verifyInquiry()) {
                loadingDialog.show()
                val request = ReqContactReward(
                    it,
                    parcel.advertiseID,
                    parcel.title,
                    binding.avtCpCiaEtContent.text.toString(),
                    parcel.contactID,
                    parcel.state,
                    joinPhoneNumber,
                    binding.avtCpCiaEtName.text.toString()
                )
                ApiSupport.postContactReward(request, object : IEnvelopeCallback<ResVoid> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        loadingDialog.dismiss()
                        failure.showDialog(this@ContactInquiryActivity)
                    }

                    override fun onSuccess(success: ResVoid) {
                        loadingDialog.dismiss()
                        // The result is set before the dialog is shown. When the dialog's action
                        // finishes the activity, a caller that used startForResult receives
                        // RESULT_OK.
                        setResult(RESULT_OK)
                        MessageDialogHelper.confirm(
                            this@ContactInquiryActivity,
                            getString(R.string.zenrovel_string_reward_inquiry_message_complete).toHtml,
                            { finish() }
                        ).show()
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parcel = extraParcel<RewardInquiryParcel>(PARCEL_CONTACT_REWARD_INQUIRY)
        if (parcel != null) {
            this@ContactInquiryActivity.parcel = parcel
        } else {
            // Returning here skips the header setup, the listeners and the fetch, so the lateinit
            // parcel is never touched. The dialog's action closes the screen.
            return MessageDialogHelper.confirm(
                this@ContactInquiryActivity,
                R.string.zenrovel_string_message_error_common,
                { finish() }
            ).show()
        }
        binding.let {
            it.avtCpCiaHeader.updateTitleText(parcel.title)
            it.avtCpCiaHeader.actionBack { finish() }
            it.avtCpCiaTvTermAgree.setOnClickListener(this)
            it.avtCpCiaButtonInquiry.setOnClickListener(this)
        }
        requestContactRequireMsg()
    }

    override fun onClick(view: View?) {
        // Only the terms link and the inquiry button are registered. Any other id falls through
        // without action.
        when (view?.id) {
            R.id.avt_cp_cia_tv_term_agree -> showTermsView()
            R.id.avt_cp_cia_button_inquiry -> requestInquiry()
        }
    }

    companion object {
        private const val PARCEL_CONTACT_REWARD_INQUIRY = "parcel:reward-inquiry"
        /**
         * Passed by startForResult so that the caller can recognize this screen's result.
         */
        internal const val REQUEST_CODE = 0x2afa
        internal const val CODE = "00000"
        internal const val NAME = "ContactInquiryActivity"

        /**
         * Launches without expecting a result and can optionally start a new task. startForResult
         * instead uses REQUEST_CODE so the caller receives the RESULT_OK set after a successful
         * post.
         */
        fun start(activity: Activity, inquiryParcel: RewardInquiryParcel, newTask: Boolean = false) {
            Intent(activity, ContactInquiryActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra(PARCEL_CONTACT_REWARD_INQUIRY, inquiryParcel)
                activity.start(this, ActivityTransitionType.NONE.value, newTask)
            }
        }

        fun startForResult(activity: Activity, inquiryParcel: RewardInquiryParcel) {
            Intent(activity, ContactInquiryActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra(PARCEL_CONTACT_REWARD_INQUIRY, inquiryParcel)
                activity.startResult(this, REQUEST_CODE, ActivityTransitionType.NONE.value, null)
            }
        }
    }
}
