/*
 * Maps each menu type to its availability check, badge-count source and icon. It then builds a
 * MenuLayout and wraps it in a DefaultToolbarMenu whose badge is fetched at once. The theme given
 * to setBuzzAdFeedTheme is read on each create call.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.DefaultToolbarMenu
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.ToolbarMenu
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase.CheckAvailabilityUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase.GetNotificationCountUseCase

/**
 * Builds the roulette, settings and inquiry menu items of a feed toolbar. An item whose
 * availability check fails is not built. Icons are tinted with the feed theme's primary colour.
 */
class FeedToolbarMenuFactory internal constructor(
    private val rouletteCheckAvailabilityUseCase: CheckAvailabilityUseCase,
    private val rouletteGetNotificationCountUseCase: GetNotificationCountUseCase,
    private val settingsCheckAvailabilityUseCase: CheckAvailabilityUseCase,
    private val settingsGetNotificationCountUseCase: GetNotificationCountUseCase,
    private val inquiryCheckAvailabilityUseCase: CheckAvailabilityUseCase,
    private val inquiryGetNotificationCountUseCase: GetNotificationCountUseCase,
) : ToolbarMenuFactory {
    /**
     * This is null until setBuzzAdFeedTheme is called, and create then falls back to the default
     * theme. Items built before a later call keep their old tint.
     */
    private var buzzAdFeedTheme: BuzzAdFeedTheme? = null

    fun setBuzzAdFeedTheme(theme: BuzzAdFeedTheme) {
        buzzAdFeedTheme = theme
    }

    override fun create(context: Context, type: MenuType): ToolbarMenu? {
        val check: CheckAvailabilityUseCase
        val count: GetNotificationCountUseCase
        val icon: Int
        // The when must cover every MenuType, because check, count and icon have to be assigned on
        // each path that does not return. A new enum value therefore needs a branch here.
        when (type) {
            MenuType.ROULETTE -> {
                check = rouletteCheckAvailabilityUseCase
                count = rouletteGetNotificationCountUseCase
                icon = R.drawable.bz_ic_roulette
            }
            MenuType.SETTINGS -> {
                check = settingsCheckAvailabilityUseCase
                count = settingsGetNotificationCountUseCase
                icon = R.drawable.bz_ic_settings
            }
            MenuType.INQUIRY -> {
                check = inquiryCheckAvailabilityUseCase
                count = inquiryGetNotificationCountUseCase
                icon = R.drawable.bz_ic_inquiry
            }
            // OptIn is never built by this factory: create(context, MenuType.OptIn) returns null
            // before any check runs.
            MenuType.OptIn -> return null
        }
        // The check runs before any view is made, so for an unavailable type no layout is inflated
        // and no count is requested.
        if (!check.execute()) {
            return null
        }
        val layout = MenuLayout(context)
        layout.setIconResource(icon)
        val theme = buzzAdFeedTheme ?: BuzzAdFeedTheme.getDefault()
        layout.setIconTint(theme.colorPrimary(context))
        return DefaultToolbarMenu(layout, count).also { it.updateNotificationBadge() }
    }
}
