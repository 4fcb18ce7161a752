package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal class ConfigRecordCallback(
    private val configRecord: FeedRemoteConfigRecord,
    private val dataSource: FeedRemoteConfigCacheDataSource,
    private val unitId: String
) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        // An outdated record is refused before anything is written, so stale config never replaces
        // the stored one.
        if (configRecord.isOutdated()) {
            emitter.onError(Throwable("The configRecord is outdated"))
            return
        }

        // The key is per unit, so each unit keeps one config and a later save replaces it. Only the
        // config is stored, as the cache's load reads it. A false return from the store becomes an
        // error.
        if (dataSource.dataStore.save("$KEY_PREFIX_CONFIG_RECORD$unitId", configRecord.config).isSuccess) {
            emitter.onComplete()
        } else {
            emitter.onError(Throwable("It is failed to save the configRecord"))
        }
    }

    companion object {
        private const val KEY_PREFIX_CONFIG_RECORD = "com.zenvitec.buzzad.benefit.feed.FEED_REMOTE_CONFIG_"
    }
}
