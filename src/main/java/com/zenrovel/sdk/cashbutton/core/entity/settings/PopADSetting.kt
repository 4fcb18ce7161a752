/*
 * Pop ad settings: closeDelay, position and interval must be given, while the other fields have
 * defaults.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class PopADSetting(
    val closeDelay: Long,
    val position: Float,
    val interval: Int,
    val bannerCenter: Boolean = false,
    val closeButtonSize: Float = 1f,
    val intervalPolicy: ArrayList<IntervalPolicy> = arrayListOf()
) {
    data class IntervalPolicy(
        val max: Int,
        val interval: Int
    )
}
