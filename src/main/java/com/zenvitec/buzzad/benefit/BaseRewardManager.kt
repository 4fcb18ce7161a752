/*
 * Asks the base-reward use case for one unit's feed base reward with the current user profile's
 * ids and delivers the amount on the Android main thread. A failed request is logged and reported
 * as 0. Subscriptions are collected so clear() cancels those still pending, and the manager stays
 * usable after clear.
 */
package com.zenvitec.buzzad.benefit

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Tells how much base reward the current user can still get from a feed unit.
 */
class BaseRewardManager(
    private val baseRewardUseCase: BaseRewardUseCase,
    private val core: BuzzAdBenefitCore,
) {
    interface BaseRewardListener {
        fun onBaseRewardLoaded(baseReward: Int)
    }

    private val disposables = CompositeDisposable()

    fun getAvailableFeedBaseReward(unitId: String, listener: BaseRewardListener) {
        // The profile is read once per call, so a later profile change does not alter a request
        // already in flight.
        val profile = core.userProfile
        disposables.add(
            baseRewardUseCase.fetchFeedBaseReward(profile.userId, profile.adId, profile.userDeviceId, unitId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ listener.onBaseRewardLoaded(it.amount) }, {
                    BuzzLog.e(TAG, "Failed to load base reward", it)
                    listener.onBaseRewardLoaded(0)
                })
        )
    }

    /**
     * Delegates to the feed variant, so both give the same amount for a unit.
     */
    fun getAvailableBaseReward(unitId: String, listener: BaseRewardListener) = getAvailableFeedBaseReward(unitId, listener)

    fun clear() {
        disposables.clear()
    }

    companion object {
        private const val TAG = "BaseRewardManager"
    }
}
