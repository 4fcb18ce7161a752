/*
 * Builds the feed toolbar view and keeps the menu items placed on it. getView creates a
 * FeedToolbar, styles it from the current theme and adds the roulette and settings menus. Each
 * menu comes from the factory, is kept in menus for badge refreshes, and passes its MenuType to
 * the listener when clicked. setTheme and setToolbarMenuFactory take effect only when called
 * before getView.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.ToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.ToolbarMenu
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

open class DefaultFeedToolbarHolder() : BuzzToolbarHolder {
    /**
     * Set only by getView; an add*MenuItemView call made earlier throws
     * UninitializedPropertyAccessException when a factory is set, because addMenu touches toolbar
     * only after the factory returns a menu.
     */
    lateinit var toolbar: FeedToolbar
    private val menus: MutableList<ToolbarMenu> = mutableListOf()
    private var menuClickListener: BuzzToolbarHolder.MenuClickListener? = null
    private var toolbarMenuFactory: ToolbarMenuFactory? = null
    /**
     * Read when the holder is constructed; a later setTheme does not restyle a toolbar that has
     * already been built.
     */
    private var theme: ZenvitecTheme<*> = BuzzAdTheme.getGlobalTheme()

    override fun getView(
        activity: Activity,
        unitId: String
    ): View {
        toolbar = FeedToolbar(activity)
        toolbar.setIconResource(R.drawable.bz_ic_newspaper)
        toolbar.setIconTint(theme.colorPrimary(activity))
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.bz_background_base))
        toolbar.setTitle(activity.getString(R.string.bz_feed_toolbar_title))
        // If no factory has been set, these two calls add nothing and the toolbar shows no menus.
        addRouletteMenuItemView(activity)
        addSettingsMenuItemView(activity)
        return toolbar
    }

    fun addInquiryMenuItemView(context: Context) {
        addMenu(context, MenuType.INQUIRY)
    }

    fun addRouletteMenuItemView(context: Context) {
        addMenu(context, MenuType.ROULETTE)
    }

    fun addSettingsMenuItemView(context: Context) {
        addMenu(context, MenuType.SETTINGS)
    }

    fun setTheme(zenvitecTheme: ZenvitecTheme<*>) {
        theme = zenvitecTheme
    }

    override fun setToolbarMenuClickListener(toolbarMenuClickListener: BuzzToolbarHolder.MenuClickListener) {
        this.menuClickListener = toolbarMenuClickListener
    }

    override fun setToolbarMenuFactory(toolbarMenuFactory: FeedToolbarMenuFactory) {
        this.toolbarMenuFactory = toolbarMenuFactory
    }

    override fun onTotalRewardUpdated(totalReward: Int) {
    }

    override fun updateNotificationBadges() {
        // Holds only menus that were created while a factory was present.
        menus.forEach { it.updateNotificationBadge() }
    }

    private fun addMenu(context: Context, type: MenuType) {
        val menu = toolbarMenuFactory?.create(context, type) ?: return
        menus.add(menu)
        val view = menu.getLayout()
        toolbar.addRightMenuButton(view)
        // The listener is read at click time, so it can be set after getView; while it is null,
        // clicks are ignored.
        view.setOnClickListener { menuClickListener?.onClick(type) }
    }

    fun showInquiry() {
        // Sends the inquiry click even when no inquiry menu was added to the toolbar.
        menuClickListener?.onClick(MenuType.INQUIRY)
    }
}
