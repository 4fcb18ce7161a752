package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase.CheckAvailabilityUseCase

/**
 * The inquiry page is part of the SDK itself, so its menu entry can always be shown.
 */
internal class InquiryCheckAvailabilityUseCase : CheckAvailabilityUseCase {
    override fun execute(): Boolean = true
}
