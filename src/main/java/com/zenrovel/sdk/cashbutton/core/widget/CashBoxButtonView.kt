/*
 * Shows the cash-box button and sets its drawable and quantity text from the cash box's
 * availability. Whether the view is visible depends only on the cash-box setting. The init block
 * runs updateCashBoxAvailable once, so a new view is already drawn. Clicks are wired separately
 * through action.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseButtonView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentCashBoxButtonBinding

internal class CashBoxButtonView constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseButtonView<AvtcbLyComponentCashBoxButtonBinding>(context, attrs) {
    init {
        updateCashBoxAvailable()
    }

    fun updateCashBoxAvailable() {

        // Visibility follows only the setting. An unavailable cash box is still shown, just with
        // the off drawable and the empty quantity text.
        val showCashBox = AppConstants.Setting.CashBox.useCashBox
        if (AppConstants.Setting.CashBox.useCashBox) {

            LogTracer.i {
                "CashBoxButtonView -> useCashBox -> ${AppConstants.Setting.CashBox.useCashBox} , updateCashBoxAvailable -> ${AppDataStore.CashBox.isAvailable()}"
            }

            // Availability is read again for the drawable and again for the text, so both reflect
            // the store at the moment of this call.
            binding.avtCpCcbblCashBoxFrame.setBackgroundResource(
                if (AppDataStore.CashBox.isAvailable()) {
                    R.drawable.avtcb_vd_cash_box_button
                } else {
                    R.drawable.avtcb_vd_cash_box_button_off
                }
            )
            binding.avtCpCcbblCashBoxQuantity.text = if (AppDataStore.CashBox.isAvailable()) {
                context.getString(R.string.zenrovel_string_box_button_quantity)
            } else {
                context.getString(R.string.zenrovel_string_box_button_quantity_empty)
            }
        }
        // When the setting is off, the binding is left untouched and the view is only hidden.
        toVisible(showCashBox)
    }

    fun action(callback: () -> Unit) = setOnClickWithDebounce {
        callback()
    }

    companion object {
        internal const val NAME = "CashBoxButtonView"

    }
}
