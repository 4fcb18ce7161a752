/*
 * Shows the coin balance as a button inside the cash pop, drawing it as on when the balance is
 * above zero and as off otherwise. Assigning coin feeds allowAcquisition, whose setter redraws the
 * button, so each update call refreshes both the number and the look. While the view is attached
 * to a window, a broadcast receiver listens for the coin-update action and calls update. action
 * must be called to sync the coin store, set the click that sends the dashboard-landing pending
 * broadcast, and draw the first state.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.getToLocale
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentCashpopCashbuttonBinding

@SuppressLint("SetTextI18n")
internal class CashButtonInCashPop constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentCashpopCashbuttonBinding>(context, attrs) {


    /**
     * Every assignment redraws, even when the value is unchanged. The initial true draws nothing
     * until coin is first set.
     */
    private var allowAcquisition: Boolean = true
        set(value) {
            field = value
            setButtonStateBind()
        }

    var coin: Int = 0
        /**
         * For example, 1200 makes allowAcquisition true and shows the on drawables, while 0 or a
         * negative value shows the off ones. The text is formatted by getToLocale.
         */
        private set(value) {
            field = value
            allowAcquisition = value > 0
            binding.avtCpCcclTvCoin.text = value.getToLocale()
        }

    /**
     * Lets unregisterReceivers skip calling unregisterReceiver when registerReceivers never ran.
     */
    private var isRegisterReceiver: Boolean = false


    private val actionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A null intent or any other action matches nothing and is ignored.
            when (intent?.action) {
                Flower.ACTION_NAME_COIN_UPDATE -> this@CashButtonInCashPop.update()
            }
        }
    }

    /**
     * Both branches make the same three views visible; only the drawables differ. Alpha is reset
     * to fully opaque on every redraw.
     */
    private fun setButtonStateBind() {
        this.alpha = 1.0f
        if (allowAcquisition) {
            binding.avtCpCcclCashpopCashButtonFrame.setBackgroundResource(R.drawable.avtcb_vd_cashbutton_frame_on)
            binding.avtCpCcclCashbuttonHole.setImageResource(R.drawable.avtcb_vd_in_cashpop_cashbutton_hole_on)
            binding.avtCpCcclCashbuttonCoin.setImageResource(R.drawable.avtcb_vd_cashbutton_coin_on)
            binding.avtCpCcclTvCoin.toVisible(true)
            binding.avtCpCcclCashbuttonHole.toVisible(true)
            binding.avtCpCcclCashbuttonCoin.toVisible(true)

        } else {
            binding.avtCpCcclCashpopCashButtonFrame.setBackgroundResource(R.drawable.avtcb_vd_cashbutton_frame_off)
            binding.avtCpCcclCashbuttonHole.setImageResource(R.drawable.avtcb_vd_in_cashpop_cashbutton_hole_off)
            binding.avtCpCcclCashbuttonCoin.setImageResource(R.drawable.avtcb_vd_cashbutton_coin_off)
            binding.avtCpCcclTvCoin.toVisible(true)
            binding.avtCpCcclCashbuttonHole.toVisible(true)
            binding.avtCpCcclCashbuttonCoin.toVisible(true)
        }
    }


    private fun unregisterReceivers() {
        LogTracer.i {
            "CashButtonInCashPop -> unregisterReceivers"
        }
        if (isRegisterReceiver) {
            // Both calls share one try, so any exception from either is logged and swallowed and
            // detaching does not throw from here.
            try {
                NotifyHelper.updateServiceNotification(context)
                context.unregisterReceiver(actionReceiver)
            } catch (e: Exception) {
                LogTracer.e {
                    "CashButtonInCashPop-> unregisterReceivers -> exception: $e"
                }
            }
        }
    }


    /**
     * The store is synchronized before update reads the balance into coin.
     */
    internal fun action() {
        AppDataStore.Coin.synchronization()
        setOnClickListener {
            NotifyHelper.getPendingBroadCastIntent(context, Flower.ACTION_NAME_DASH_BOARD_LANDING).send()
        }
        update()
    }


    private fun registerReceivers() {
        LogTracer.i {
            "CashButtonInCashPop -> registerReceivers"
        }

        // The filter holds only the coin-update action, which is the one action the receiver
        // handles.
        context.registerReceiver(actionReceiver, IntentFilter().apply {
            addAction(Flower.ACTION_NAME_COIN_UPDATE)
        })
        this.isRegisterReceiver = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        registerReceivers()
        LogTracer.i {
            "CashButtonInCashPop -> onAttachedToWindow"
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        unregisterReceivers()
        LogTracer.i {
            "CashButtonInCashPop -> onDetachedFromWindow".toString()
        }
    }

    /**
     * Called by the receiver on coin updates and by action. Each call reads the current balance
     * from the store.
     */
    fun update() {
        coin = AppDataStore.Coin.balance
    }


    companion object {
        internal const val NAME = "CashButtonInCashPop"
    }

}
