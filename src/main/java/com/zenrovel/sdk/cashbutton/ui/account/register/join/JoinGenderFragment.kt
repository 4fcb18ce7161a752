/*
 * Shows the gender step of account registration inside AccountRegisterActivity, which it takes as
 * its host in onCreate. Tapping either gender option restyles both options so only the tapped one
 * looks selected, stores the choice in gender and enables the next button. The next button passes
 * the stored gender to the host and moves on to the age step, or shows a confirm dialog if nothing
 * is chosen. The back arrow returns to the nickname step.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.join

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinGenderFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

internal class JoinGenderFragment : AppBaseFragment<AvtcbLyAccountJoinGenderFragmentBinding>(), View.OnClickListener {

    companion object {
        const val NAME = "JoinGenderFragment"
        const val CODE = "00000"

        fun createInstance(): JoinGenderFragment {
            return JoinGenderFragment()
        }
    }

    /**
     * Set in onCreate by casting the host activity, so the fragment must be attached to an
     * AccountRegisterActivity or onCreate throws a ClassCastException; all navigation and updates
     * go through it.
     */
    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Stays NONE until one of the two options is tapped; a later tap on the other option simply
     * overwrites it.
     */
    private var gender: UserGenderType = UserGenderType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentActivity = activity as AccountRegisterActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // An exception from dismissing is only logged and does not escape the callback; onStop
        // does the same, so the dialog is closed whether the fragment is stopped or destroyed.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "JoinGenderFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinGenderFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }

    }

    override fun onStop() {
        super.onStop()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "JoinGenderFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinGenderFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.avtCpAjgfLyGenderMale.setOnClickListener(this)
        binding.avtCpAjgfLyGenderFemale.setOnClickListener(this)
        binding.avtCpAjgfButtonNext.setOnClickListener(this)
        binding.avtCpAjgfIvActionBack.setOnClickListener {
            parentActivity.moveJoinNickname(false)
        }
    }

    override fun onClick(view: View?) {
        // A null view or any other id matches no branch and does nothing.
        when (view?.id) {
            R.id.avt_cp_ajgf_ly_gender_male -> {
                binding.avtCpAjgfLyGenderMale.setBackgroundResource(R.drawable.avtcb_shp_circle_0091ea)
                binding.avtCpAjgfIvGenderMale.setImageResource(R.drawable.avtcb_vd_male_on)
                binding.avtCpAjgfTvGenderMale.setTextColor(Color.parseColor("#FFFFFF"))

                binding.avtCpAjgfLyGenderFemale.setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                binding.avtCpAjgfIvGenderFemale.setImageResource(R.drawable.avtcb_vd_male_off)
                binding.avtCpAjgfTvGenderFemale.setTextColor(Color.parseColor("#99A6B6"))

                gender = UserGenderType.MALE
                binding.avtCpAjgfButtonNext.isEnabled = true
            }
            R.id.avt_cp_ajgf_ly_gender_female -> {
                binding.avtCpAjgfLyGenderMale.setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                binding.avtCpAjgfIvGenderMale.setImageResource(R.drawable.avtcb_vd_male_off)
                binding.avtCpAjgfTvGenderMale.setTextColor(Color.parseColor("#99A6B6"))

                binding.avtCpAjgfLyGenderFemale.setBackgroundResource(R.drawable.avtcb_shp_circle_0091ea)
                binding.avtCpAjgfIvGenderFemale.setImageResource(R.drawable.avtcb_vd_male_on)
                binding.avtCpAjgfTvGenderFemale.setTextColor(Color.parseColor("#FFFFFF"))

                gender = UserGenderType.FEMALE
                binding.avtCpAjgfButtonNext.isEnabled = true
            }
            R.id.avt_cp_ajgf_button_next -> {
                // Checked here as well as through the enabled state set in the option branches;
                // with NONE the user stays on this step and sees the dialog.
                if (gender != UserGenderType.NONE) {
                    // The gender is handed to the host before navigating, so the host already
                    // holds the choice when the age step opens.
                    parentActivity.updateGender(gender)
                    parentActivity.moveJoinAge(true)
                } else {
                    MessageDialogHelper.confirm(parentActivity, R.string.zenrovel_string_please_select_a_gender).show()
                }
            }
        }
    }
}
