/*
 * Reward CPC settings: use is required, and reward and frequency default to zero.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class RewardCPCSetting(
    val use: Boolean,
    val reward: Int = 0,
    val frequency: Int = 0
)
