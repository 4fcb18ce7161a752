/*
 * A completion screen whose single button reports RESULT_OK and opens MainActivity on the
 * OFFERWALL tab. While it is open, cash-update broadcasts refresh the balance in its header. The
 * back key is ignored, and start launches it with the forwarded-result flag.
 */
package com.zenrovel.sdk.cashbutton.ui.banking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyBankingCompleteActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity

class BankingCompleteActivity : AppBaseActivity<AvtcbLyBankingCompleteActivityBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpBcfButtonMove.setOnClickListener {
            // The result is set before MainActivity is started so that, through the
            // forwarded-result flag added in start, the activity that asked the launcher for a
            // result receives RESULT_OK.
            setResult(RESULT_OK)
            MainActivity.start(activity = this, parcel = MainParcel(BottomTabMenuType.OFFERWALL), true)
        }
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        when (actionName) {
            Flower.ACTION_NAME_CASH_UPDATE -> {
                // The safe call skips the refresh when the inflated layout has no header view.
                binding.avtCpBcfHeader?.refreshBalance()
            }
        }
    }

    companion object {
        internal const val NAME = "BankingCompleteActivity"
        internal const val CODE = "00000"
        fun start(activity: Activity, isFromBackgroundMode: Boolean = false) {
            activity.start(
                Intent(activity, BankingCompleteActivity::class.java).apply {
                    // With FLAG_ACTIVITY_FORWARD_RESULT, a result the launching activity was
                    // expected to return is passed on to this screen, and the value set here
                    // reaches the original requester.
                    flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
                },
                ActivityTransitionType.NONE.value,
                isFromBackgroundMode
            )
        }
    }

    /**
     * The empty body without super means the back key neither closes this screen nor returns a
     * result.
     */
    override fun onBackPressed() {
    }
}
