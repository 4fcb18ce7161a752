/*
 * Shows a small cash-pop ticket button whose number is the sum of the receivable cash-ticket and
 * RV-ticket counts. Its visibility is decided once, at construction, from the ticket-use
 * preference. While attached to a window it listens for three broadcast actions and recomputes the
 * count through `update`. The `count` setter swaps the on/off icon and frame and writes the
 * locale-formatted amount. Clicks do nothing until `action()` is called, after which each click
 * sends a landing broadcast.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.View

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.getToLocale
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentCashpopTicketButtonBinding

internal class TicketButtonInCashPop constructor(context: Context, attrs: AttributeSet? = null) : BaseFrameLayout<AvtcbLyComponentCashpopTicketButtonBinding>(context, attrs) {

    companion object {
        const val NAME = "TicketButtonInCashPop"
    }

    /**
     * Only `update` writes this value. Any value above zero selects the "on" drawables, and zero
     * or less selects the "off" ones.
     */
    var count = 0
        private set(value) {
            field = value
            if (field > 0) {
                binding.avtCpCctblCashpopTicketButtonIcon.setImageResource(R.drawable.avtcb_vd_ticket_button_on)
                binding.avtCpCctblCashpopTicketButtonFrame.setBackgroundResource(R.drawable.avtcb_vd_ticket_button_frame_on)
            } else {
                binding.avtCpCctblCashpopTicketButtonIcon.setImageResource(R.drawable.avtcb_vd_ticket_button_off)
                binding.avtCpCctblCashpopTicketButtonFrame.setBackgroundResource(R.drawable.avtcb_vd_ticket_button_frame_off)
            }
            binding.avtCpCctblCashpopTicketButtonAmount.text = field.getToLocale()
        }

    init {
        // Both condition stores are synchronized before the first `update`, so the initial sum
        // reads from them after syncing.
        AppDataStore.TicketCondition.synchronization()
        AppDataStore.RvTicketCondition.synchronization()
        // Set only here, so a later change to the preference does not show or hide an already
        // built button.
        this.visibility = if (PrefRepository.Ticket.use) View.VISIBLE else View.GONE
        update()
        // This log sums the counts from `PrefRepository`, while `update` sums the counts from
        // `AppDataStore`.
        LogTracer.e { "TicketButtonInCashPop --> init -->  count: ${PrefRepository.Ticket.receivableCount + PrefRepository.RvTicket.receivableCount}" }
    }

    private val actionReceiver = object : BroadcastReceiver() {
        // A null intent, or any action other than the three listed, leaves the count unchanged.
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.let {
                when (intent.action) {
                    Flower.ACTION_NAME_TICKET_QUANTITY, Flower.ACTION_NAME_TICKET_CONDITION, Flower.ACTION_NAME_RV_TICKET_CONDITION -> {
                        this@TicketButtonInCashPop.update()
                    }
                }
            }
        }
    }

    /**
     * Lets `unregisterReceivers` skip unregistering when no registration has happened.
     */
    private var isRegisterReceiver = false
    private fun registerReceivers() {
        LogTracer.i { "TicketButtonInCashPop -> registerReceivers" }
        // Registration uses the view's context and runs on every attach to a window.
        context.registerReceiver(
            actionReceiver, IntentFilter().apply {
                addAction(Flower.ACTION_NAME_TICKET_QUANTITY)
                addAction(Flower.ACTION_NAME_TICKET_CONDITION)
                addAction(Flower.ACTION_NAME_RV_TICKET_CONDITION)
            }
        )
        isRegisterReceiver = true
    }

    private fun unregisterReceivers() {
        LogTracer.i { "TicketButtonInCashPop -> unregisterReceivers" }
        if (isRegisterReceiver) {
            try {
                // The service notification is refreshed before unregistering. An exception from
                // either call is logged and swallowed, so detaching still completes.
                NotifyHelper.updateServiceNotification(context)
                context.unregisterReceiver(actionReceiver)
            } catch (exception: Exception) {
                LogTracer.e { "TicketButtonInCashPop-> unregisterReceivers -> exception: ${exception.message}" }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerReceivers()
        LogTracer.i { "TicketButtonInCashPop-> onAttachedToWindow" }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterReceivers()
        LogTracer.i { "TicketButtonInCashPop-> onDetachedFromWindow" }
    }

    fun update() {
        // For example, 2 receivable cash tickets plus 1 RV ticket sets the count to 3, which turns
        // on the "on" drawables and sets the amount text to 3 in locale form.
        this.count = AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount
    }

    // MARK: - Actions
    internal fun action() {
        // This replaces any earlier click listener on the view. Each click builds the pending
        // broadcast for the landing action and sends it.
        setOnClickListener {
            NotifyHelper.getPendingBroadCastIntent(context, Flower.ACTION_NAME_TICKET_LANDING).send()
        }
    }
}
