/*
 * Reward repository that forwards every call unchanged to RewardDataSourceRetrofit, which builds
 * the request fields, picks the endpoint and moves the work onto the IO scheduler.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.repository

import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.RewardDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.domain.model.ConversionCheckResponse
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository
import com.zenvitec.buzzad.benefit.core.models.Ad
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

class RewardRepositoryImpl(private val dataSource: RewardDataSourceRetrofit) : RewardRepository {
    /**
     * clickId may be null; the data source then leaves the click_id field out of the reward form.
     */
    override fun requestReward(ad: Ad, unitId: String, clickId: String?): Single<Response<ResponseBody>> =
        dataSource.requestReward(ad, unitId, clickId)

    override fun requestRewardEvent(url: String, params: Map<String, String>): Single<Response<ResponseBody>> =
        dataSource.requestRewardEvent(url, params)

    override fun requestConversionCheck(ad: Ad): Single<ConversionCheckResponse> =
        dataSource.requestConversionCheck(ad)
}
