package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu

/**
 * The SDK menu items a feed toolbar can show.
 */
enum class MenuType {
    INQUIRY,
    ROULETTE,
    SETTINGS,
    OptIn,
}
