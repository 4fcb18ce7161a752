package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType

// A tile of the dashboard was tapped; itemCode is the tile's server id.
interface IDashboardItemCallback {
    fun onSelected(itemType: DashboardItemType, itemCode: String)
}
