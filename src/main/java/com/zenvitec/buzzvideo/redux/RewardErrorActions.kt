package com.zenvitec.buzzvideo.redux

/**
 * A reward postback that failed: whether the postback was full (already rewarded) and whether the
 * network was down.
 */
sealed class RewardErrorActions : BuzzVideoAction {
    data class RequestRewardError(
        val postbackFull: Boolean,
        val networkFailed: Boolean
    ) : RewardErrorActions()
}
