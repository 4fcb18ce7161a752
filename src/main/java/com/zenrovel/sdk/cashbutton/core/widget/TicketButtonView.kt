/*
 * Shows a ticket button whose icon, frame and amount text reflect the total receivable tickets
 * from two sources, AppDataStore.TicketCondition and AppDataStore.RvTicketCondition. The count is
 * set once at construction and again on each update() call. Its private setter redraws the view,
 * so every assignment refreshes the drawables and the number. PrefRepository.Ticket.use decides
 * visibility at construction, and it also gates both refreshes and clicks.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseButtonView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentTicketButtonBinding

internal class TicketButtonView(context: Context, attrs: AttributeSet? = null) : BaseButtonView<AvtcbLyComponentTicketButtonBinding>(context, attrs) {
    companion object {
        const val NAME = "TicketButtonView"
    }

    /**
     * Any positive value picks the "on" icon and frame, and zero or a negative value picks "off".
     * For example, 2 + 0 = 2 shows "on" with the text 2, formatted through toLocale.
     */
    var count: Int = 0
        private set(value) {
            field = value
            if (field > 0) {
                binding.avtCpCtblTicketButtonIcon.setImageResource(R.drawable.avtcb_vd_ticket_button_on)
                binding.avtCpCtblTicketButtonFrame.setBackgroundResource(R.drawable.avtcb_vd_ticket_button_frame_on)
            } else {
                binding.avtCpCtblTicketButtonIcon.setImageResource(R.drawable.avtcb_vd_ticket_button_off)
                binding.avtCpCtblTicketButtonFrame.setBackgroundResource(R.drawable.avtcb_vd_ticket_button_frame_off)
            }
            binding.avtCpCtblTicketButtonAmount.text = field.toLocale
        }

    init {
        // Assigning through this.count runs the setter, so the first drawing of icon, frame and
        // text happens here.
        val receivableCount = AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount
        this.count = receivableCount
        // Visibility is decided only here. update() never changes it.
        visibility = if (PrefRepository.Ticket.use) VISIBLE else GONE
    }

    fun update() {
        // While ticket use is off, the count keeps its last value and nothing is redrawn.
        if (PrefRepository.Ticket.use.not()) return
        val receivableCount = AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount
        this.count = receivableCount
        LogTracer.i { "TicketButtonView -> update() -> receivableCount:$count" }
    }

    fun action(callback: () -> Unit) {
        // The flag is checked at click time, not at registration. If ticket use is turned off
        // later, clicks are dropped.
        setOnClickWithDebounce {
            if (PrefRepository.Ticket.use) {
                callback()
            }
        }
    }
}
