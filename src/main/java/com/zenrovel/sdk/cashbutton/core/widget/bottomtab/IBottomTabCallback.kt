package com.zenrovel.sdk.cashbutton.core.widget.bottomtab

import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType

/**
 * Receives the tab that BottomTabMenuView selected; MainActivity swaps its content fragment on it.
 */
internal interface IBottomTabCallback {
    fun onSelected(selectTab: BottomTabMenuType)
}
