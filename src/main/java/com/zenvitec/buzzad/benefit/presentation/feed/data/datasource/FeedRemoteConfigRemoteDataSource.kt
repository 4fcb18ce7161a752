/*
 * Fetches the feed remote config for its unit id through a Retrofit service and wraps the reply,
 * together with its expiresAt, in a FeedRemoteConfigRecord.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.data.network.FeedRemoteConfigApi
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.dagger.base.qualifier.UnitId
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit

internal class FeedRemoteConfigRemoteDataSource(
    @UnitId internal val unitId: String,
    private val retrofit: Retrofit
) :
    FeedRemoteConfigReadOnlyDataSource {

    companion object {}

    override fun load(): Single<FeedRemoteConfigRecord> {
        // The request runs on the io scheduler, and results, including the map below, are
        // delivered on the Android main thread. A new service proxy is created on each load.
        return retrofit.create(FeedRemoteConfigApi::class.java).requestConfig(unitId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { FeedRemoteConfigRecord(unitId, it.config, it.expiresAt) }
    }
}
