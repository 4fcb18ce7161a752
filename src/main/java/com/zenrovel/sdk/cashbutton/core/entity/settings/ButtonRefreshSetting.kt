/*
 * Immutable refresh values for the button; all four are required and none is range-checked.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

internal data class ButtonRefreshSetting(
    val term: Int,
    val cash: Int,
    val maximumCash: Int,
    val animationInterval: Long,
)
