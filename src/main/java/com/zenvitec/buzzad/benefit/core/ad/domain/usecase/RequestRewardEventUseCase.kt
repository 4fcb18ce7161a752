package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

/** Posts a reward event (such as a postback) with its fields. */
class RequestRewardEventUseCase(private val repository: RewardRepository) {
    fun execute(url: String, params: Map<String, String>): Single<Response<ResponseBody>> =
        repository.requestRewardEvent(url, params)
}
