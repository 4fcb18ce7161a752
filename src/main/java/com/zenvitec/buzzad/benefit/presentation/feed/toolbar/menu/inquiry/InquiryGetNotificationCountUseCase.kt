package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase.GetNotificationCountUseCase
import io.reactivex.Single

/**
 * The inquiry page has no unread items of its own, so its badge count is always zero.
 */
internal class InquiryGetNotificationCountUseCase : GetNotificationCountUseCase {
    override fun execute(): Single<Int> = Single.just(0)
}
