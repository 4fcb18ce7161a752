/*
 * Shows the final screen of an exchange, which the user can leave only through the header close
 * action or the move button, because onBackPressed does nothing and does not call super. On
 * creation it asks the cash store to synchronize. The header balance is refreshed when a
 * cash-update action arrives through onReceiveFlower. The move button reports RESULT_OK and opens
 * the main screen on the offerwall tab.
 */
package com.zenrovel.sdk.cashbutton.ui.exchange

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyExchangeCompleteActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity

internal class ExchangeCompleteActivity : AppBaseActivity<AvtcbLyExchangeCompleteActivityBinding>() {
    companion object {
        const val NAME = "ExchangeCompleteActivity"
        const val CODE = "00000"

        fun start(activity: Activity, finishBeforeStart: Boolean = false) {
            activity.start(
                Intent(activity, ExchangeCompleteActivity::class.java).apply {
                    // FORWARD_RESULT passes the launching activity's result target on to this
                    // screen, so a RESULT_OK set here reaches whoever started the confirm screen
                    // for a result rather than the confirm screen itself.
                    addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                },
                ActivityTransitionType.NONE.value,
                finishBeforeStart
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback ignores both values, so the visible balance changes only through the
        // cash-update branch of onReceiveFlower.
        AppDataStore.Cash.synchronization { _, _ -> }
        binding.avtCpEcaHeader.actionClose {
            finish()
        }
        binding.avtCpEcaButtonMove.setOnClickListener {
            setResult(Activity.RESULT_OK)
            MainActivity.start(
                this@ExchangeCompleteActivity,
                MainParcel(BottomTabMenuType.OFFERWALL),
                true
            )
        }
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        when (actionName) {
            Flower.ACTION_NAME_CASH_UPDATE -> binding.avtCpEcaHeader.refreshBalance()
            else -> {
                // ignore
            }
        }
    }

    override fun onBackPressed() {
        // ignore
    }
}
