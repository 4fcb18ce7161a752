/*
 * Declares a use case that emits one notification count as an Rx Single.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase

import io.reactivex.Single

internal interface GetNotificationCountUseCase {
    fun execute(): Single<Int>
}
