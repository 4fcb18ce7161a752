/*
 * Supplies the bottom utility bar for the pop feed. onCreateView inflates a layout holding three
 * custom buttons and calls action() on each one right after inflation, so every new bar starts its
 * buttons at once.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonInCashPop
import com.zenrovel.sdk.cashbutton.core.widget.PopPopBoxButtonInCashPop
import com.zenrovel.sdk.cashbutton.core.widget.TicketButtonInCashPop
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandler

class CashPopBottomUtilityLayoutHandler constructor(
    context: Context,
) : PopUtilityLayoutHandler(context) {
    override fun onCreateView(parent: ViewGroup?): View {
        // attachToRoot is false, so the parent only supplies layout parameters and the host adds
        // the returned view itself.
        return LayoutInflater.from(parent?.context)
            .inflate(
                R.layout.avtcb_ly_component_cashpop_bottom_utility,
                parent,
                false
            ).apply {
                // Runs once per created view, in the order pop box, ticket, cash button.
                findViewById<PopPopBoxButtonInCashPop>(R.id.avt_ccbul_cashpop_bottom_utility_poppop_box_view).action()
                findViewById<TicketButtonInCashPop>(R.id.avt_ccbul_cashpop_bottom_utility_ticket_view).action()
                findViewById<CashButtonInCashPop>(R.id.avt_ccbul_cashpop_bottom_utility_cashbutton_view).action()
            }
    }
}
