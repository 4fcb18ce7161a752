package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType

// DashboardView reports the tapped tile, and that its tiles are laid out, to its host.
interface IDashboardCallback {
    fun onSelected(itemType: DashboardItemType, itemCode: String)

    fun onLoaded() {}
}
