package com.zenvitec.buzzad.benefit.presentation.reward

/**
 * Outcome of a reward request for a native campaign: the points granted, or the reason none were.
 */
class RewardResult(
    val reward: Int,
    val throwable: Throwable? = null,
) {
    val isSuccess: Boolean
        get() = throwable == null
}
