/*
 * Acts as a callback that takes a ticket count and an event flag; inside
 * AppDataStore.Ticket.synchronization it clears the activity's playing flag and shows the
 * participation result it was built with.
 */
package com.zenrovel.sdk.cashbutton.ui.roulette

import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResParticipateRoulette

internal class RoulettePlateSpinEnd(
    private val activity: RouletteViewActivity,
    private val rouletteResult: ResParticipateRoulette
) : (Int, Boolean) -> Unit {
    override fun invoke(numberOfTicketsRemaining: Int, isEvent: Boolean) {
        AppDataStore.Ticket.synchronization {
            this@RoulettePlateSpinEnd.activity.isPlaying = false
            this@RoulettePlateSpinEnd.activity.showResult(rouletteResult = this@RoulettePlateSpinEnd.rouletteResult)
        }
    }
}
