/*
 * Implements CheckAvailabilityUseCase by returning whatever the given SdkFeedGame's isAvailable
 * reports, with no caching or extra checks of its own.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette

import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase.CheckAvailabilityUseCase

internal class RouletteCheckAvailabilityUseCase(
    private val buzzRoulette: SdkFeedGame
) : CheckAvailabilityUseCase {
    override fun execute(): Boolean = buzzRoulette.isAvailable()
}
