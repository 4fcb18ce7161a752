package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository
import com.zenvitec.buzzad.benefit.core.models.Ad
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

/** Claims the reward of an ad for the current user. */
class RequestRewardUseCase(private val repository: RewardRepository) {
    fun execute(ad: Ad, unitId: String, clickId: String?): Single<Response<ResponseBody>> =
        repository.requestReward(ad, unitId, clickId)
}
