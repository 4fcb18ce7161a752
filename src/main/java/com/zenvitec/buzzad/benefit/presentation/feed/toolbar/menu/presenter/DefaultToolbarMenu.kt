/*
 * Holds one MenuLayout and refreshes its badge from the count use case each time
 * updateNotificationBadge is called.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter

import com.zenvitec.bi.data.repository.event.DispatchingCallback
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase.GetNotificationCountUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * A toolbar menu whose badge shows the count its use case reports; a failed count clears the
 * badge.
 */
internal class DefaultToolbarMenu(
    val menuView: MenuLayout,
    private val getNotificationCountUseCase: GetNotificationCountUseCase,
) : ToolbarMenu {
    private var disposable: Disposable? = null

    override fun getLayout(): MenuLayout = menuView

    override fun updateNotificationBadge() {
        // Disposing the previous subscription first stops an older, slower count from arriving
        // after a newer one and overwriting the badge.
        disposable?.dispose()
        // The count is observed on the main thread because updating the badge touches views.
        // Errors go to a DispatchingCallback built with this menu.
        disposable = getNotificationCountUseCase.execute()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ count -> menuView.updateNotificationBadge(count) }, { DispatchingCallback(this, 6).accept(it) })
    }
}
