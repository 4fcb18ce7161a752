/*
 * Runs a multi-step account join flow and a recovery flow as fragments swapped into one content
 * container, with two position counters recording the current step. Each move* method sets
 * joinPosition and recoveryPosition and then replaces the shown fragment, with an optional slide
 * direction. onBackPressed reads those counters to pick the earlier step to show. Values gathered
 * along the way are public to read but written only through the update* methods, and moveLobby
 * clears them. The activity always opens on the lobby, and closeActivity either finishes it or
 * opens MainActivity on a given tab.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountRegisterActivityBinding
import com.zenrovel.sdk.cashbutton.ui.account.register.join.JoinAgeFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.join.JoinCompleteFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.join.JoinEmailFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.join.JoinGenderFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.join.JoinNicknameFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.join.JoinPhoneVerifyCodeFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.join.JoinPhoneVerifyFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.join.JoinTermsFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.recovery.RecoveryCodeFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.recovery.RecoveryPhoneVerifyCodeFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.recovery.RecoveryPhoneVerifyFragment
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity

class AccountRegisterActivity : AppBaseActivity<AvtcbLyAccountRegisterActivityBinding>() {

    /**
     * 0 means the join flow is not active; the move* methods set 1 (phone verify) through 8
     * (complete), and onBackPressed maps each value to its previous step.
     */
    private var joinPosition: Int = 0
        get() = field
        set(value) { field = value }
    /**
     * 0 means the recovery flow is not active; 1 is the code step, 2 phone verify, 3 verify code.
     * The move* methods keep at most one of the two counters non-zero.
     */
    private var recoveryPosition: Int = 0
        get() = field
        set(value) { field = value }

    /**
     * Every step change goes through here: it swaps the fragment in the single content container,
     * and isForward only picks the slide direction.
     */
    private fun transactionFragment(targetFragment: Fragment, isForward: Boolean? = null) {
        supportFragmentManager.beginTransaction().apply {
            // no slide animation when the direction is not given
            if (isForward != null) {
                val resourceTransit: Int = if (isForward) {
                    FragmentTransaction.TRANSIT_FRAGMENT_OPEN
                } else {
                    FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
                }
                // The transit constant is used only to pick an animation pair; it is never set on
                // the transaction itself.
                when (resourceTransit) {
                    FragmentTransaction.TRANSIT_FRAGMENT_OPEN -> {
                        // Pop animations are 0 because replace is never added to the back stack,
                        // so there is no pop to animate.
                        setCustomAnimations(
                            R.anim.avtcb_tst_slide_from_right,
                            R.anim.avtcb_tst_slide_to_left,
                            0,
                            0
                        )
                    }

                    FragmentTransaction.TRANSIT_FRAGMENT_CLOSE -> {
                        setCustomAnimations(
                            R.anim.avtcb_tst_slide_from_left,
                            R.anim.avtcb_tst_slide_to_right,
                            0,
                            0
                        )
                    }
                }
            }
            replace(
                R.id.avt_cp_ara_ly_content_view,
                targetFragment,
                null
            )
            // commit schedules the swap instead of running it at once, so the new fragment is not
            // yet shown when the move* method returns.
            commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every create, including recreation, so any restored fragment is replaced by the
        // lobby and both flows start over.
        moveLobby()
    }

    /**
     * A null type is treated as NONE and just finishes this activity; any other tab opens
     * MainActivity with that tab in MainParcel, and this code does not finish the activity in that
     * branch.
     */
    fun closeActivity(type: BottomTabMenuType? = null) {
        when (type ?: BottomTabMenuType.NONE) {
            BottomTabMenuType.NONE -> {
                this.finish()
            }
            else -> {
                MainActivity.start(
                    this,
                    MainParcel(type ?: BottomTabMenuType.NONE),
                    true
                )

            }
        }
    }

    override fun onBackPressed() {

        // Cases 1 to 4 and 8 return at once. Cases 5 to 7 fall through, but the move they call
        // leaves joinPosition above 0 and recoveryPosition at 0, so the later checks do nothing.
        // Example: on email (7), back calls moveJoinAge, joinPosition becomes 6, and the method
        // ends with no further action.
        if (joinPosition > 0) {

            when (joinPosition) {
                1 -> {
                    moveLobby(false)
                    return
                }
                2 -> {
                    moveJoinPhoneVerity(false)
                    return
                }
                3 -> {
                    // From the terms step, back does not go to verify code; it asks for
                    // confirmation and closes only if the user agrees.
                    MessageDialogHelper.determine(
                        this,
                        R.string.zenrovel_string_account_join_cancel_message,
                        {
                            closeActivity()
                        }
                    ).show()
                    return
                }
                4 -> {
                    moveJoinTerms(false)
                    return
                }
                5 -> {
                    moveJoinNickname(false)
                }
                6 -> {
                    moveJoinGender(false)
                }
                7 -> {
                    moveJoinAge(false)
                }
                8 -> {
                    // On the complete step there is no earlier step to show, so control passes to
                    // the inherited back handling.
                    super.onBackPressed()
                    return
                }
            }
        }

        // Reached only when joinPosition is 0, because every join case either returns or leaves
        // recoveryPosition at 0.
        if (recoveryPosition > 0) {

            when (recoveryPosition) {
                1 -> {
                    moveLobby(false)
                    return
                }
                2 -> {
                    moveRecovery(false)
                    return
                }
                3 -> {
                    moveRecoveryPhoneVerify(false)
                    return
                }
            }
        }

        // Only the lobby, where both counters are 0, reaches the inherited back handling here.
        if (joinPosition == 0 && recoveryPosition == 0) {
            super.onBackPressed()
        }
    }

    /**
     * Shared by both flows, so resetJoin and resetRecovery both clear it.
     */
    var phoneNumber: String = ""
        get() = field
        private set(value) {
            field = value
        }

    var verificationID: String = ""
        get() = field
        private set(value) {
            field = value
        }

    var nickname: String = ""
        get() = field
        private set(value) {
            field = value
        }

    var genderType: UserGenderType = UserGenderType.NONE
        get() = field
        private set(value) {
            field = value
        }

    var birthYear: String = ""
        get() = field
        private set(value) {
            field = value
        }

    var email: String = ""
        get() = field
        private set(value) {
            field = value
        }

    /**
     * Cleared only by resetRecovery; resetJoin leaves it alone.
     */
    var recoveryCode: String = ""
        get() = field
        private set(value) {
            field = value
        }

    /**
     * Clears the join values, including phoneNumber and verificationID, which recovery also uses;
     * recoveryCode is not touched.
     */
    private fun resetJoin() {
        phoneNumber = ""
        verificationID = ""
        nickname = ""
        genderType = UserGenderType.NONE
        birthYear = ""
        email = ""
    }

    fun updatePhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    fun updateVerificationID(verificationID: String) {
        this.verificationID = verificationID
    }

    fun updateNickname(nickname: String) {
        this.nickname = nickname
    }

    fun updateGender(genderType: UserGenderType) {
        this.genderType = genderType
    }

    fun updateBirthYear(birthYear: String) {
        this.birthYear = birthYear
    }

    fun updateEmail(email: String) {
        this.email = email
    }

    /**
     * Public, unlike resetJoin, but in this code only moveLobby calls it.
     */
    fun resetRecovery() {
        phoneNumber = ""
        verificationID = ""
        recoveryCode = ""
    }

    fun updateRecoveryCode(recoveryCode: String) {
        this.recoveryCode = recoveryCode
    }

    /**
     * Going back to the lobby throws away all progress in both flows, because both resets run
     * before the counters are zeroed.
     */
    fun moveLobby(isForward: Boolean? = null) {
        resetJoin()
        resetRecovery()

        joinPosition = 0
        recoveryPosition = 0
        transactionFragment(
            targetFragment = AccountRegisterFragment.createInstance(),
            isForward = isForward
        )
    }

    /**
     * First join step; going back from it returns to the lobby and clears the collected values.
     */
    fun moveJoinPhoneVerity(isForward: Boolean) {
        joinPosition = 1
        recoveryPosition = 0
        transactionFragment(
            targetFragment = JoinPhoneVerifyFragment.createInstance(),
            isForward = isForward
        )
    }

    fun moveJoinPhoneVerifyCode(isForward: Boolean) {
        joinPosition = 2
        recoveryPosition = 0
        transactionFragment(
            targetFragment = JoinPhoneVerifyCodeFragment.createInstance(),
            isForward = isForward
        )
    }

    fun moveJoinTerms(isForward: Boolean) {
        joinPosition = 3
        recoveryPosition = 0
        transactionFragment(
            targetFragment = JoinTermsFragment.createInstance(),
            isForward = isForward
        )
    }

    fun moveJoinNickname(isForward: Boolean) {
        joinPosition = 4
        recoveryPosition = 0
        transactionFragment(
            targetFragment = JoinNicknameFragment.createInstance(),
            isForward = isForward
        )
    }

    fun moveJoinGender(isForward: Boolean) {
        joinPosition = 5
        recoveryPosition = 0
        transactionFragment(
            targetFragment = JoinGenderFragment.createInstance(),
            isForward = isForward
        )
    }

    fun moveJoinAge(isForward: Boolean) {
        joinPosition = 6
        recoveryPosition = 0
        transactionFragment(
            targetFragment = JoinAgeFragment.createInstance(),
            isForward = isForward
        )
    }

    fun moveJoinEmail(isForward: Boolean) {
        joinPosition = 7
        recoveryPosition = 0
        transactionFragment(
            targetFragment = JoinEmailFragment.createInstance(),
            isForward = isForward
        )
    }

    /**
     * Always slides forward, because nothing steps back into this screen.
     */
    fun moveJoinComplete() {
        joinPosition = 8
        recoveryPosition = 0
        transactionFragment(
            targetFragment = JoinCompleteFragment.createInstance(),
            isForward = true
        )
    }

    /**
     * First recovery step; going back returns to the lobby.
     */
    fun moveRecovery(isForward: Boolean) {
        joinPosition = 0
        recoveryPosition = 1
        transactionFragment(
            targetFragment = RecoveryCodeFragment.createInstance(),
            isForward = isForward
        )
    }

    fun moveRecoveryPhoneVerify(isForward: Boolean) {
        joinPosition = 0
        recoveryPosition = 2
        transactionFragment(
            targetFragment = RecoveryPhoneVerifyFragment.createInstance(),
            isForward = isForward
        )
    }

    fun moveRecoveryPhoneVerifyCode(isForward: Boolean) {
        joinPosition = 0
        recoveryPosition = 3
        transactionFragment(
            targetFragment = RecoveryPhoneVerifyCodeFragment.createInstance(),
            isForward = isForward
        )
    }

    companion object {
        const val NAME = "AccountRegisterActivity"
        const val CODE = "00100"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP makes a running instance of this activity come to the top, and
         * any activities above it in the task are removed.
         */
        fun start(activity: Activity, isForward: Boolean = false) {
            Intent(activity, AccountRegisterActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.start(
                    this,
                    ActivityTransitionType.NONE.value,
                    isForward
                )
            }
        }
    }
}
