/*
 * Lets the user pick a gender on a two-option screen and saves the choice to the account server.
 * onCreate seeds the selection from the gender stored in PrefRepository, paints both options and
 * routes taps on the two options and the confirm button to onClick. A tap on an option updates
 * userGenderType through setUserGenderType and then repaints with bindProfileGender. Confirm sends
 * the current value with ApiAccount.putMe. The stored preference changes only after the server
 * reports success, and the screen closes whether the call succeeds or fails.
 */
package com.zenrovel.sdk.cashbutton.ui.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfileGenderActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class ProfileGenderActivity : AppBaseActivity<AvtcbLyProfileGenderActivityBinding>(), View.OnClickListener {

    /**
     * Current selection, where NONE means nothing is picked yet. It is written only through
     * setUserGenderType, so the confirm button's enabled state always follows it.
     */
    private var userGenderType: UserGenderType = UserGenderType.NONE
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * Repaints both options from userGenderType alone, so it has to run after every change to that
     * field. The selected option gets the highlighted background, the "on" icon and white text,
     * and the other option gets the grey style. With NONE, both options get the grey style.
     */
    private fun bindProfileGender() {
        when (this@ProfileGenderActivity.userGenderType) {
            UserGenderType.MALE -> {
                this@ProfileGenderActivity.binding.avtCpPgaLyGenderMale
                    .setBackgroundResource(R.drawable.avtcb_shp_circle_0091ea)
                this@ProfileGenderActivity.binding.avtCpPgaIvGenderMale
                    .setImageResource(R.drawable.avtcb_vd_male_on)
                this@ProfileGenderActivity.binding.avtCpPgaTvGenderMale
                    .setTextColor(Color.parseColor("#FFFFFF"))
                this@ProfileGenderActivity.binding.avtCpPgaLyGenderFemale
                    .setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                this@ProfileGenderActivity.binding.avtCpPgaIvGenderFemale
                    .setImageResource(R.drawable.avtcb_vd_male_off)
                this@ProfileGenderActivity.binding.avtCpPgaTvGenderFemale
                    .setTextColor(Color.parseColor("#99A6B6"))
            }
            UserGenderType.FEMALE -> {
                this@ProfileGenderActivity.binding.avtCpPgaLyGenderMale
                    .setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                this@ProfileGenderActivity.binding.avtCpPgaIvGenderMale
                    .setImageResource(R.drawable.avtcb_vd_male_off)
                this@ProfileGenderActivity.binding.avtCpPgaTvGenderMale
                    .setTextColor(Color.parseColor("#99A6B6"))
                this@ProfileGenderActivity.binding.avtCpPgaLyGenderFemale
                    .setBackgroundResource(R.drawable.avtcb_shp_circle_0091ea)
                this@ProfileGenderActivity.binding.avtCpPgaIvGenderFemale
                    .setImageResource(R.drawable.avtcb_vd_male_on)
                this@ProfileGenderActivity.binding.avtCpPgaTvGenderFemale
                    .setTextColor(Color.parseColor("#FFFFFF"))
            }
            UserGenderType.NONE -> {
                this@ProfileGenderActivity.binding.avtCpPgaLyGenderMale
                    .setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                this@ProfileGenderActivity.binding.avtCpPgaIvGenderMale
                    .setImageResource(R.drawable.avtcb_vd_male_off)
                this@ProfileGenderActivity.binding.avtCpPgaTvGenderMale
                    .setTextColor(Color.parseColor("#99A6B6"))
                this@ProfileGenderActivity.binding.avtCpPgaLyGenderFemale
                    .setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                this@ProfileGenderActivity.binding.avtCpPgaIvGenderFemale
                    .setImageResource(R.drawable.avtcb_vd_male_off)
                this@ProfileGenderActivity.binding.avtCpPgaTvGenderFemale
                    .setTextColor(Color.parseColor("#99A6B6"))
            }
            else -> {}
        }
    }

    private fun requestAccountUpdate() {
        // The dialog is shown before the request and dismissed in both callbacks, so it cannot
        // stay on screen after the call ends.
        this@ProfileGenderActivity.loadingDialog.show()
        ApiAccount.putMe(
            request = ReqUser(userGenderType = this@ProfileGenderActivity.userGenderType),
            envelopeCallback = object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    this@ProfileGenderActivity.loadingDialog.dismiss()
                    // On failure the local preference is left unchanged. Once the error dialog's
                    // callback runs, the screen closes, so retrying means opening it again.
                    failure.showDialog(
                        this@ProfileGenderActivity,
                        callback = {
                            this@ProfileGenderActivity.finish()
                        })
                }

                override fun onSuccess(success: ResVoid) {
                    this@ProfileGenderActivity.loadingDialog.dismiss()
                    // The preference is written only here, after success, so the locally stored
                    // gender matches the value the server accepted.
                    PrefRepository.Account.gender = this@ProfileGenderActivity.userGenderType
                    this@ProfileGenderActivity.showToast("성별이 변경되었습니다.")
                    this@ProfileGenderActivity.finish()
                }
            }
        )
    }

    /**
     * Confirm is enabled only for a real choice. For example, with a stored gender of NONE the
     * button starts disabled, and a tap on the male option sets MALE and enables it. Clicks only
     * ever pass MALE or FEMALE, so once the button is enabled it stays enabled.
     */
    private fun setUserGenderType(value: UserGenderType) {
        this@ProfileGenderActivity.userGenderType = value
        this@ProfileGenderActivity.binding.avtCpPgaButtonConfirm.isEnabled =
            this@ProfileGenderActivity.userGenderType != UserGenderType.NONE
    }

    override fun onClick(v: View?) {
        // A null view or any other id matches no branch and does nothing.
        when (v?.id) {
            R.id.avt_cp_pga_ly_gender_male -> {
                this@ProfileGenderActivity.setUserGenderType(UserGenderType.MALE)
                // Repaint after the setter so the highlight shows the value just chosen.
                this@ProfileGenderActivity.bindProfileGender()
            }
            R.id.avt_cp_pga_ly_gender_female -> {
                this@ProfileGenderActivity.setUserGenderType(UserGenderType.FEMALE)
                this@ProfileGenderActivity.bindProfileGender()
            }
            R.id.avt_cp_pga_button_confirm -> {
                this@ProfileGenderActivity.requestAccountUpdate()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The header's back action simply closes the screen without saving the current selection.
        this@ProfileGenderActivity.binding.avtCpPgaHeader.actionBack {
            this@ProfileGenderActivity.finish()
        }
        // This goes through the setter, not a plain assignment, so the confirm button starts
        // disabled when no gender is stored.
        this@ProfileGenderActivity.setUserGenderType(PrefRepository.Account.gender)
        this@ProfileGenderActivity.bindProfileGender()
        // The same activity listens for all three views, and onClick tells them apart by view id.
        this@ProfileGenderActivity.binding.avtCpPgaLyGenderMale.setOnClickListener(this)
        this@ProfileGenderActivity.binding.avtCpPgaLyGenderFemale.setOnClickListener(this)
        this@ProfileGenderActivity.binding.avtCpPgaButtonConfirm.setOnClickListener(this)
    }

    companion object {
        internal const val NAME = "ProfileGenderActivity"
        internal const val CODE = "00100"
        /**
         * FLAG_ACTIVITY_CLEAR_TOP means that if this activity is already in the task, the
         * activities above it are cleared and that instance is reused instead of a second copy
         * being stacked.
         */
        fun start(activity: Activity) {
            activity.start(
                intent = Intent(activity, ProfileGenderActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                },
                transitionType = ActivityTransitionType.NONE.value,
                willFinish = false
            )
        }
    }
}
