package com.zenrovel.sdk.cashbutton.ui.roulette

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResParticipateRoulette

/**
 * Listener of the roulette plate's spin. When the plate stops, the end-of-spin step
 * (RoulettePlateSpinEnd) runs with the tickets left; it refreshes the tickets and shows the result.
 */
internal class RoulettePlateAnimatorListener(
    private val activity: RouletteViewActivity,
    private val rouletteResult: ResParticipateRoulette
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        RoulettePlateSpinEnd(activity, rouletteResult)(AppDataStore.Ticket.quantity, false)
    }
}
