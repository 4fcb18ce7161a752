/*
 * Event url repository that forwards each url to the Retrofit data source, whose Completable
 * completes once the request answers and discards the body.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.repository

import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.EventUrlDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.EventUrlRepository
import io.reactivex.Completable

class EventUrlRepositoryImpl(private val dataSource: EventUrlDataSourceRetrofit) : EventUrlRepository {
    override fun requestEventUrl(url: String): Completable = dataSource.requestEventUrl(url)
}
