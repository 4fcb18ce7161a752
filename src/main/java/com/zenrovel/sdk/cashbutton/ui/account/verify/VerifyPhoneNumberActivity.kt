/*
 * Hosts the two-step phone verification flow in one container. It starts with the number input
 * screen and swaps to the code screen with a slide animation. The phone number and verification ID
 * set by the input screen are kept here with private setters, so the following screen can read
 * them. currentIndex records which screen is shown, and the back key is ignored on the code
 * screen.
 */
package com.zenrovel.sdk.cashbutton.ui.account.verify

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountVerifyPhoneNumberActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class VerifyPhoneNumberActivity : AppBaseActivity<AvtcbLyAccountVerifyPhoneNumberActivityBinding>() {

    companion object {
        const val NAME = "VerifyPhoneNumberActivity"
        const val CODE = "00100"

        /**
         * isEndApp is passed through as willFinish. CLEAR_TOP brings an existing instance forward
         * instead of stacking a new one above it.
         */
        fun start(activity: Activity, isEndApp: Boolean = false) {
            activity.start(
                intent = Intent(activity, VerifyPhoneNumberActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                transitionType = ActivityTransitionType.NONE.value,
                willFinish = isEndApp,
            )
        }
    }

    private var currentIndex = 0
    var phoneNumber = ""
        private set
    var verificationID = ""
        private set

    /**
     * A null forward applies no custom animation. true slides in from the right, and false slides
     * in from the left. Pop animations are 0 because the transaction is not added to the back
     * stack.
     */
    private fun transactionFragment(targetFragment: Fragment, forward: Boolean? = null) {
        supportFragmentManager.beginTransaction().apply {
            if (forward != null) {
                if (forward) {
                    setCustomAnimations(
                        R.anim.avtcb_tst_slide_from_right,
                        R.anim.avtcb_tst_slide_to_left,
                        0,
                        0,
                    )
                } else {
                    setCustomAnimations(
                        R.anim.avtcb_tst_slide_from_left,
                        R.anim.avtcb_tst_slide_to_right,
                        0,
                        0
                    )
                }
            }
            replace(R.id.avt_cp_avpna_ly_content_view, targetFragment)
            // Allows the commit after the state is saved, such as from a late network callback, at
            // the cost of losing the swap if the activity is restored.
            commitAllowingStateLoss()
        }
    }

    fun movePhoneNumber(forward: Boolean? = null) {
        currentIndex = 0
        transactionFragment(PhoneNumberInputFragment.createInstance(), forward)
    }

    fun movePhoneNumberCode(forward: Boolean) {
        currentIndex = 1
        transactionFragment(PhoneNumberCodeFragment.createInstance(), forward)
    }

    override fun onBackPressed() {
        // On the code screen (index 1), the back key is swallowed entirely.
        if (currentIndex == 0) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, recreation included, so the flow restarts at the input screen
        // without animation and currentIndex is reset to 0.
        movePhoneNumber()
    }

    fun closeActivity() {
        finish()
    }

    fun updatePhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    fun updateVerificationID(verificationID: String) {
        this.verificationID = verificationID
    }
}
