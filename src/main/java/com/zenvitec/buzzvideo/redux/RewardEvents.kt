/*
 * Reward-related actions: a remaining-time update carrying a Long, plus two payload-free signal
 * objects.
 */
package com.zenvitec.buzzvideo.redux

sealed class RewardEvents : BuzzVideoAction {
    data class RewardProgressLeftTimeChanged(val leftTime: Long) : RewardEvents()
    object RequestRewardPostback: RewardEvents()
    object RequestedRewardOnProgress: RewardEvents()
}
