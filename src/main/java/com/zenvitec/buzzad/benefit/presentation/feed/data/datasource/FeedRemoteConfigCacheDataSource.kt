/*
 * Stores and reads a feed remote config in a DataStore under a per-unit key, and turns the store's
 * success and failure callbacks into a Single or a Completable.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitScope
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.dagger.base.qualifier.UnitId
import io.reactivex.Completable
import io.reactivex.Single

@BuzzAdBenefitScope
internal class FeedRemoteConfigCacheDataSource(internal val dataStore: DataStore) :
    FeedRemoteConfigWritableDataSource {

    companion object {}

    override fun load(@UnitId unitId: String): Single<FeedRemoteConfigRecord> {
        // Reads under the key KEY, an underscore, then unitId. The record is rebuilt from the
        // unitId argument and the stored config alone, so an expiresAt value from the remote
        // source does not come back.
        return Single.create { emitter ->
            dataStore.read("${FeedRemoteConfigRecord.KEY}_$unitId", FeedRemoteConfig::class.java)
                .onSuccess {
                    emitter.onSuccess(FeedRemoteConfigRecord(unitId, it))
                }.onFailure {
                    emitter.onError(it)
                }
        }
    }

    /**
     * Writes only configRecord.config, keyed by the unitId argument rather than
     * configRecord.unitId. Success completes the Completable and failure errors it.
     */
    override fun save(@UnitId unitId: String, configRecord: FeedRemoteConfigRecord): Completable {
        return Completable.create { emitter ->
            dataStore.save("${FeedRemoteConfigRecord.KEY}_$unitId", configRecord.config).onSuccess {
                emitter.onComplete()
            }.onFailure {
                emitter.onError(it)
            }
        }
    }
}
