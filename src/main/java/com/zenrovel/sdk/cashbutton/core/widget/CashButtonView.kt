/*
 * Draws a coin-collecting button whose look depends on the inspection flag, the login-verification
 * flag and whether the coin count is above zero. Assigning coin updates allowAcquisition, and that
 * setter redraws the images and labels through setButtonStateBind, so every coin change also
 * refreshes the visuals. cashAction sends a save request to AppDataStore.Coin and blocks further
 * requests until its callback runs, while requestRefresh reloads the count from
 * PrefRepository.Account. isUseCustomAlpha and the config flags are read only when the state is
 * bound again, for example through updateButtonState.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseButtonView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashbuttonWidgetBinding

class CashButtonView(context: Context, attrs: AttributeSet? = null) :
    BaseButtonView<AvtcbLyCashbuttonWidgetBinding>(context, attrs) {

    /**
     * When true, the next rebind applies AppConstants.Setting.CashButton.alpha instead of full
     * opacity.
     */
    var isUseCustomAlpha: Boolean = false
    /**
     * The setter derives allowAcquisition, so any count above zero enables collection, and it
     * shows the count with grouping separators, e.g. 12345 becomes "12,345" in a comma-grouping
     * locale.
     */
    var coin: Int = AppDataStore.Coin.balance
        private set(value) {
            field = value
            this.allowAcquisition = value > 0
            binding.avtCpCwlTvCoin.text = String.format("%,d", field)
        }
    /**
     * False while a save request is in flight, so cashAction ignores taps during that window.
     */
    private var allowRequest: Boolean = true
    /**
     * The setter redraws the button even when the value does not change.
     */
    private var allowAcquisition: Boolean = true
        set(value) {
            field = value
            setButtonStateBind()
        }

    init {
        // Kotlin property initializers write the backing field without running the custom setter,
        // so this reassignment fills the label and draws the first state.
        coin = AppDataStore.Coin.balance
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent?): Boolean = super.onTouchEvent(event)

    fun updateButtonState() {
        this.setButtonStateBind()
    }

    /**
     * Inspection mode takes priority; otherwise an unverified login shows only the login prompt
     * and returns early, and only then does allowAcquisition choose the on or off artwork, with
     * the coin label visible in both cases.
     */
    private fun setButtonStateBind() {
        alpha = if (isUseCustomAlpha.not()) {
            1.0f
        } else {
            AppConstants.Setting.CashButton.alpha
        }
        if (CashButtonConfig.inspecting) {
            // default off
            binding.avtCpCwlCashbuttonFrame.setBackgroundResource(R.drawable.avtcb_vd_cashbutton_frame_off)
            binding.avtCpCwlCashbuttonHole.setImageResource(R.drawable.avtcb_vd_cashbutton_hole_off)
            binding.avtCpCwlCashbuttonCoin.setImageResource(R.drawable.avtcb_vd_cashbutton_coin_off)

            binding.avtCpCwlTvCoin.toVisible(false)
            binding.avtCpCwlCashbuttonHole.toVisible(true)
            binding.avtCpCwlCashbuttonCoin.toVisible(true)
            binding.avtCpCwlTvCoinInspection.toVisible(true)

            binding.avtCpCwlCashbuttonVerifyLogin.toVisible(false)
        } else {
            if (CashButtonConfig.isLoginVerify.not()) {
                binding.avtCpCwlCashbuttonFrame.setBackgroundResource(R.drawable.avtcb_vd_cashbutton_frame_xx)
                binding.avtCpCwlCashbuttonHole.setImageResource(R.drawable.avtcb_vd_cashbutton_hole_on)
                binding.avtCpCwlCashbuttonCoin.setImageResource(R.drawable.avtcb_vd_cashbutton_coin_on)

                binding.avtCpCwlTvCoin.toVisible(false)
                binding.avtCpCwlCashbuttonHole.toVisible(false)
                binding.avtCpCwlCashbuttonCoin.toVisible(false)
                binding.avtCpCwlTvCoinInspection.toVisible(false)

                // login suggest visible
                binding.avtCpCwlCashbuttonVerifyLogin.toVisible(true)
                return
            }

            if (allowAcquisition) {
                // cash on
                binding.avtCpCwlCashbuttonFrame.setBackgroundResource(R.drawable.avtcb_vd_cashbutton_frame_on)
                binding.avtCpCwlCashbuttonHole.setImageResource(R.drawable.avtcb_vd_cashbutton_hole_on)
                binding.avtCpCwlCashbuttonCoin.setImageResource(R.drawable.avtcb_vd_cashbutton_coin_on)

                binding.avtCpCwlTvCoin.toVisible(true)
                binding.avtCpCwlCashbuttonHole.toVisible(true)
                binding.avtCpCwlCashbuttonCoin.toVisible(true)
                binding.avtCpCwlTvCoinInspection.toVisible(false)

                binding.avtCpCwlCashbuttonVerifyLogin.toVisible(false)
            } else {
                // default off
                binding.avtCpCwlCashbuttonFrame.setBackgroundResource(R.drawable.avtcb_vd_cashbutton_frame_off)
                binding.avtCpCwlCashbuttonHole.setImageResource(R.drawable.avtcb_vd_cashbutton_hole_off)
                binding.avtCpCwlCashbuttonCoin.setImageResource(R.drawable.avtcb_vd_cashbutton_coin_off)

                binding.avtCpCwlTvCoin.toVisible(true)
                binding.avtCpCwlCashbuttonHole.toVisible(true)
                binding.avtCpCwlCashbuttonCoin.toVisible(true)
                binding.avtCpCwlTvCoinInspection.toVisible(false)

                binding.avtCpCwlCashbuttonVerifyLogin.toVisible(false)
            }
        }
    }

    fun cashAction(callback: ((Int) -> Unit)) {
        if (CashButtonConfig.inspecting) return
        if (allowRequest && allowAcquisition) {
            // Cleared before the request and restored in the callback, so only one save is issued
            // at a time.
            allowRequest = false
            AppDataStore.Coin.requestSaveCoin(context = context) { result ->
                LogTracer.i { "$NAME#$id -> cashAction() -> coin : $coin" }
                // A negative result leaves the count unchanged, but the callback still receives
                // that result.
                if (result >= 0) {
                    coin = result
                }
                allowRequest = true
                callback.invoke(result)
            }
        }
    }

    fun requestRefresh() {
        // This goes through the coin setter, so the label and the button state are rebound from
        // the stored account value.
        coin = PrefRepository.Account.coin
        LogTracer.i { "$NAME#$id -> requestRefresh() -> coin : $coin" }
    }

    /**
     * True only when coins are available and no save request is pending.
     */
    val allowAction: Boolean get() = this.allowAcquisition and this.allowRequest
    val cashButtonCoin: ImageView get() = binding.avtCpCwlCashbuttonCoin

    companion object {
        const val NAME: String = "CashButtonView"
    }

}
