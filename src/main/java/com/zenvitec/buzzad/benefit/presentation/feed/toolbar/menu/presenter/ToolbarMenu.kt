package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout

/**
 * A menu item on a feed toolbar: its button and its notification badge.
 */
interface ToolbarMenu {
    fun getLayout(): MenuLayout

    fun updateNotificationBadge()
}
