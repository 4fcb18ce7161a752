/*
 * Implements GetNotificationCountUseCase by handing back the Single from the given SdkFeedGame's
 * getNotificationCount unchanged, so scheduling, errors and caching are whatever that Single
 * provides.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette

import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase.GetNotificationCountUseCase
import io.reactivex.Single

internal class RouletteGetNotificationCountUseCase(
    private val buzzRoulette: SdkFeedGame
) : GetNotificationCountUseCase {
    override fun execute(): Single<Int> {
        return buzzRoulette.getNotificationCount()
    }
}
