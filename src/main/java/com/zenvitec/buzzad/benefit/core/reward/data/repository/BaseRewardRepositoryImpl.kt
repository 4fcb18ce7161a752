/*
 * Repository for the base reward that passes each call straight to the Retrofit data source,
 * adding no caching or mapping of its own.
 */
package com.zenvitec.buzzad.benefit.core.reward.data.repository

import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.core.reward.data.source.remote.BaseRewardDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardRepository
import io.reactivex.Completable
import io.reactivex.Single

class BaseRewardRepositoryImpl(private val dataSource: BaseRewardDataSourceRetrofit) : BaseRewardRepository {
    override fun fetchBaseReward(params: Map<String, String>): Single<BaseReward> = dataSource.fetchBaseReward(params)

    /**
     * Completes when the server accepts the claim; failures come from the data source unchanged.
     */
    override fun requestBaseReward(params: Map<String, String>): Completable = dataSource.requestBaseReward(params)
}
