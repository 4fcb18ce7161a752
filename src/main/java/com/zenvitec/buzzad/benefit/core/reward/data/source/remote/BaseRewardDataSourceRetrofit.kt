/*
 * Calls the base reward endpoints on the io scheduler and turns their results into a BaseReward or
 * a Completable.
 */
package com.zenvitec.buzzad.benefit.core.reward.data.source.remote

import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class BaseRewardDataSourceRetrofit(private val baseRewardServiceApi: BaseRewardServiceApi) {
    fun fetchBaseReward(params: Map<String, String>): Single<BaseReward> =
        baseRewardServiceApi.fetchBaseReward(params)
            .subscribeOn(Schedulers.io())
            .map { it.result ?: BaseReward(0, 0, null) }

    fun requestBaseReward(params: Map<String, String>): Completable =
        baseRewardServiceApi.requestBaseReward(params)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { response ->
                if (response.isSuccessful) {
                    Completable.complete()
                } else {
                    // Any non-2xx status, say 409, fails with a SERVER_ERROR ApiException whose
                    // message ends in that code; network errors pass through as they are.
                    Completable.error(ApiException(ApiException.ErrorType.SERVER_ERROR, "Base reward request failed: ${response.code()}"))
                }
            }
}
