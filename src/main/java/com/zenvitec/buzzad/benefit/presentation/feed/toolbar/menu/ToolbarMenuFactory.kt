package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.ToolbarMenu

/**
 * Builds the menu item of a type, or null when that item is not available.
 */
interface ToolbarMenuFactory {
    fun create(context: Context, type: MenuType): ToolbarMenu?
}
