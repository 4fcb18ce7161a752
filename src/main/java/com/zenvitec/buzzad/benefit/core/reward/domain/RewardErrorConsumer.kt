package com.zenvitec.buzzad.benefit.core.reward.domain

import com.zenvitec.buzzad.benefit.presentation.feed.banner.FeedBannerAdEventListener
import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

/**
 * Error consumer shared by several callers; [kind] selects how the error is handled.
 */
class RewardErrorConsumer(private val target: Any?, private val kind: Int) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        when (kind) {
            2 -> (target as FeedBannerAdEventListener?)?.onAdLoadFailed(t)
            else -> BuzzLog.e("BaseRewardUseCase", "Failed to request base reward", t)
        }
    }
}
