/*
 * Contract for a config store that is read and written per unit id: load a record, or save one and
 * signal completion.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.dagger.base.qualifier.UnitId
import io.reactivex.Completable
import io.reactivex.Single

internal interface FeedRemoteConfigWritableDataSource {
    fun load(@UnitId unitId: String): Single<FeedRemoteConfigRecord>
    fun save(@UnitId unitId: String, configRecord: FeedRemoteConfigRecord): Completable
}
