/*
 * Builds the shared parameter map for base reward calls and adds the reward's id, amount and
 * optional checksum when claiming it.
 */
package com.zenvitec.buzzad.benefit.core.reward.domain

import com.zenvitec.buzzad.benefit.core.models.BaseReward
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The daily base reward of a feed unit: how much the user can get, and claiming it.
 */
class BaseRewardUseCase(
    private val appId: String,
    private val repository: BaseRewardRepository,
) {
    fun fetchFeedBaseReward(userId: String?, adId: String?, userDeviceId: Int, unitId: String?): Single<BaseReward> =
        repository.fetchBaseReward(params(userId, adId, userDeviceId, unitId))

    /**
     * A mutable copy is needed because params() is typed as a read-only Map.
     */
    fun requestBaseReward(userId: String?, adId: String?, userDeviceId: Int, unitId: String?, baseReward: BaseReward): Completable {
        val params = params(userId, adId, userDeviceId, unitId).toMutableMap()
        params["base_reward_id"] = baseReward.id.toString()
        params["amount"] = baseReward.amount.toString()
        baseReward.checksum?.let { params["checksum"] = it }
        return repository.requestBaseReward(params)
    }

    /**
     * app_id and device_id are always sent, device id 0 as "0"; unit id, user id and ad id are
     * left out when null rather than sent empty.
     */
    private fun params(userId: String?, adId: String?, userDeviceId: Int, unitId: String?): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        params["app_id"] = appId
        unitId?.let { params["unit_id"] = it }
        userId?.let { params["publisher_user_id"] = it }
        adId?.let { params["ifa"] = it }
        params["device_id"] = userDeviceId.toString()
        return params
    }
}
