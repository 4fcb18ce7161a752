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
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPoppopBoxButtonBinding

/**
 * The pop-pop box button of the cash button sheet, the twin of CashBoxButtonView: visibility
 * follows usePopPopBox, the frame and text follow the box's availability.
 */
internal class PopPopBoxButtonView constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseButtonView<AvtcbLyComponentPoppopBoxButtonBinding>(context, attrs) {
    init {
        updatePopPopBoxAvailable()
    }

    fun updatePopPopBoxAvailable() {
        val showPopPopBox = AppConstants.Setting.PopPopBox.usePopPopBox
        if (showPopPopBox) {
            LogTracer.i {
                "PopPopBoxButtonView -> usePopPopBox -> $showPopPopBox , updatePopPopBoxAvailable -> ${AppDataStore.PopPopBox.isAvailable()}"
            }
            binding.avtCpCpbblPoppopBoxFrame.setBackgroundResource(
                if (AppDataStore.PopPopBox.isAvailable()) {
                    R.drawable.avtcb_vd_poppop_box_button
                } else {
                    R.drawable.avtcb_vd_poppop_box_button_off
                }
            )
            binding.avtCpCpbblPoppopBoxQuantity.text = if (AppDataStore.PopPopBox.isAvailable()) {
                context.getString(R.string.zenrovel_string_box_button_quantity)
            } else {
                context.getString(R.string.zenrovel_string_box_button_quantity_empty)
            }
        }
        toVisible(showPopPopBox)
    }

    fun action(callback: () -> Unit) = setOnClickWithDebounce {
        callback()
    }

    companion object {
        internal const val NAME = "PopPopBoxButtonView"
    }
}
