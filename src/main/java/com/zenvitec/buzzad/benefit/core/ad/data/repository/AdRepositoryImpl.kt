/*
 * Ad repository backed only by the remote Retrofit source; fetchAds passes the request straight
 * through, so threading, parameter building and the missing-result error all come from that
 * source.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.repository

import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.AdRemoteDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdRequest
import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdResult
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.AdRepository
import io.reactivex.Single

class AdRepositoryImpl(private val remoteDataSource: AdRemoteDataSourceRetrofit) : AdRepository {
    override fun fetchAds(adRequest: AdRequest): Single<AdResult> = remoteDataSource.fetchAds(adRequest)
}
