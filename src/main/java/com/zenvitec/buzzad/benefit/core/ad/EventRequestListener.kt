package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError

/**
 * Hears the outcome of a reward or conversion-check request.
 */
interface EventRequestListener {
    fun onSuccess()
    fun onFailure(rewardError: RewardError)
}
