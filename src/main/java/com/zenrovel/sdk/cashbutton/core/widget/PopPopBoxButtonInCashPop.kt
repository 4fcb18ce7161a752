package com.zenrovel.sdk.cashbutton.core.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPoppopBoxButtonBinding
import com.zenrovel.sdk.cashbutton.ui.poppopbox.PopPopBoxViewActivity

// The pop-pop box button of the CashPop bottom bar:
internal class PopPopBoxButtonInCashPop constructor(context: Context, attrs: AttributeSet? = null) :
    BaseFrameLayout<AvtcbLyComponentPoppopBoxButtonBinding>(context, attrs) {

    companion object {
        const val NAME = "PopPopBoxButtonInCashPop"
    }

    init {
        AppDataStore.PopPopBox.synchronization()
        update()
    }

    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == Flower.ACTION_NAME_POP_POP_BOX_AVAILABLE) {
                this@PopPopBoxButtonInCashPop.update()
            }
        }
    }

    private var isRegisterReceiver = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        context.registerReceiver(actionReceiver, IntentFilter(Flower.ACTION_NAME_POP_POP_BOX_AVAILABLE))
        isRegisterReceiver = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isRegisterReceiver) {
            try {
                context.unregisterReceiver(actionReceiver)
            } catch (e: Exception) {
                LogTracer.e { "$NAME -> unregisterReceivers -> exception: ${e.message}" }
            }
            isRegisterReceiver = false
        }
    }

    fun update() {
        val available = AppDataStore.PopPopBox.isAvailable()
        binding.avtCpCpbblPoppopBoxFrame.setBackgroundResource(
            if (available) R.drawable.avtcb_vd_poppop_box_button else R.drawable.avtcb_vd_poppop_box_button_off
        )
        binding.avtCpCpbblPoppopBoxQuantity.text = context.getString(
            if (available) R.string.zenrovel_string_box_button_quantity else R.string.zenrovel_string_box_button_quantity_empty
        )
        toVisible(AppConstants.Setting.PopPopBox.usePopPopBox)
    }

    internal fun action() {
        // The CashPop bar lives outside the app's activities, so the box screen starts as a new
        // task.
        setOnClickListener {
            if (AppDataStore.PopPopBox.isAvailable()) {
                context.startActivity(
                    Intent(context, PopPopBoxViewActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            } else {
                context.showToast(R.string.zenrovel_string_poppop_box_toast_is_not_available_info_message)
            }
        }
    }
}
