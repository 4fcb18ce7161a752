/*
 * Mutable reward fields with defaults; leftTimeForReward starts at -1 until set.
 */
package com.zenvitec.buzzvideo.redux

data class RewardState(
    var leftTimeForReward: Long = -1,
    var rewardProgressInnerTextSizeSp: Float = 10f,
    var requestedRewardOnProgress: Boolean = false
)
