package com.zenvitec.buzzad.benefit.presentation.feed.data.repository

import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigReadOnlyDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigWritableDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.mapper.FeedRemoteConfigMapper
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedRemoteConfigRepository
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig as DomainFeedRemoteConfig
import com.zenvitec.dagger.base.qualifier.Local
import com.zenvitec.dagger.base.qualifier.Remote
import com.zenvitec.dagger.base.qualifier.UnitId
import com.zenvitec.lib.BuzzLog

import io.reactivex.p

internal class FeedRemoteConfigRepositoryImpl(
    @UnitId
    private val unitId: String,
    private val localDataSource: FeedRemoteConfigWritableDataSource,
    @Remote
    private val remoteDataSource: FeedRemoteConfigReadOnlyDataSource,
    @Local
    private val defaultDataSource: FeedRemoteConfigReadOnlyDataSource,
    private val convertService: FeedRemoteConfigMapper,
) : FeedRemoteConfigRepository {

    /**
     * cachedConfig only chooses the alternative source. When it is null, the default source is
     * used instead of reloading the local record. The last step hands the record to
     * localDataSource.save.
     */
    fun loadRemoteConfig(cachedConfig: FeedRemoteConfig?): p<FeedRemoteConfigRecord> {
        return remoteDataSource.load()
            .g { record -> BuzzLog.d(TAG, record.toString()) }
            .h { t -> BuzzLog.d(TAG, t.toString()) }
            .l { record ->
                // Clamp the expiry of records that are already outdated or live too long
                if (record.isOutdated()) {
                    record.resetExpiresAtOnOutdated()
                } else if (record.hasTooLongLifespan()) {
                    record.resetExpiresAtOnLongLifespan()
                } else {
                    record
                }
            }
            .n { _ ->
                if (cachedConfig == null) defaultDataSource.load() else localDataSource.load(unitId)
            }
            .j { record -> localDataSource.save(record) }
    }

    /**
     * The local record is read first. Its outcome, success or error, decides what gets passed to
     * loadRemoteConfig.
     */
    override fun load(): p<DomainFeedRemoteConfig> {
        BuzzLog.d(TAG, "load()")
        return localDataSource.load(unitId)
            .g { record -> BuzzLog.d(TAG, record.toString()) }
            .l { record -> CacheResponse.Success(record) as CacheResponse }
            .o { t -> CacheResponse.Error(t) }
            .j { response ->
                when (response) {
                    is CacheResponse.Success -> loadRemoteConfig(response.record.config)
                    is CacheResponse.Error -> loadRemoteConfig(null)
                }
            }
            .l { record -> record.config }
            .n { _ -> defaultDataSource.load().l { record -> record.config } }
            .l { config -> convertService.transform(config) }
    }

    companion object {
        private const val TAG = "FeedRemoteConfigRepositoryImpl"
    }
}
