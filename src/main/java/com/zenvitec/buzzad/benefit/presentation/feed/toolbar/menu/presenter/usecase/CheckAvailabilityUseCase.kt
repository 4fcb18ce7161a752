package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase

/**
 * Tells whether a toolbar menu entry may be shown.
 */
internal interface CheckAvailabilityUseCase {
    fun execute(): Boolean
}
