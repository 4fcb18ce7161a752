package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase.GetNotificationCountUseCase
import io.reactivex.Single

/**
 * The settings page has no unread items of its own, so its badge count is always zero.
 */
internal class SettingsGetNotificationCountUseCase : GetNotificationCountUseCase {
    override fun execute(): Single<Int> = Single.just(0)
}
