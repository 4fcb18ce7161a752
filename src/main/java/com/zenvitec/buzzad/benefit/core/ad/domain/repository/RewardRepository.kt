/*
 * Domain-side contract for the reward, reward-event and conversion-check calls; the reward calls
 * return the raw Retrofit response, so callers read the status and body themselves.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.repository

import com.zenvitec.buzzad.benefit.core.ad.domain.model.ConversionCheckResponse
import com.zenvitec.buzzad.benefit.core.models.Ad
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

interface RewardRepository {
    fun requestReward(ad: Ad, unitId: String, clickId: String?): Single<Response<ResponseBody>>

    fun requestRewardEvent(url: String, params: Map<String, String>): Single<Response<ResponseBody>>

    fun requestConversionCheck(ad: Ad): Single<ConversionCheckResponse>
}
