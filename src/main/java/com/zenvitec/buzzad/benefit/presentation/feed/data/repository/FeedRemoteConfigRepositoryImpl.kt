/*
 * Loads one unit's feed config, preferring an up-to-date local record, then the remote source,
 * then the default source. load reads the local record; when that read fails or the record is
 * outdated, loadRemoteConfig fetches the remote one and clamps its expiry. On a remote error,
 * loadRemoteConfig falls back to the local or default source and saves the resulting record
 * locally under unitId. Any error left in load falls back to the default source, and the chosen
 * config finally passes through the mapper.
 */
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

import io.reactivex.Single

internal class FeedRemoteConfigRepositoryImpl(
    @UnitId
    private val unitId: String,
    internal val localDataSource: FeedRemoteConfigWritableDataSource,
    @Remote
    private val remoteDataSource: FeedRemoteConfigReadOnlyDataSource,
    @Local
    private val defaultDataSource: FeedRemoteConfigReadOnlyDataSource,
    private val convertService: FeedRemoteConfigMapper,
) : FeedRemoteConfigRepository {
    // Names the merged callbacks (MultiTargetCallback, DispatchingCallbackAdapter, CallbackDispatcher) use.
    internal val configKey get() = unitId
    internal val defaultConfigDataSource get() = defaultDataSource
    internal fun loadAndCache(cachedConfig: FeedRemoteConfig?) = loadRemoteConfig(cachedConfig)

    /**
     * cachedConfig is only tested for null, to choose the fallback on remote failure: the default
     * source if there was no local record, otherwise a fresh local read. The record that results,
     * from remote or fallback, is saved locally, and a failed save fails the Single.
     */
    fun loadRemoteConfig(cachedConfig: FeedRemoteConfig?): Single<FeedRemoteConfigRecord> {
        return remoteDataSource.load()
            .doOnSuccess { record -> BuzzLog.d(TAG, record.toString()) }
            .doOnError { t -> BuzzLog.d(TAG, t.toString()) }
            .map { record ->
                // Clamp the expiry of records that are already outdated or live too long
                if (record.isOutdated()) {
                    /**
                     * Tested before the lifespan case, so a record that is both outdated and
                     * long-lived gets the outdated reset.
                     */
                    record.resetExpiresAtOnOutdated()
                } else if (record.hasTooLongLifespan()) {
                    record.resetExpiresAtOnLongLifespan()
                } else {
                    record
                }
            }
            .onErrorResumeNext { _ ->
                if (cachedConfig == null) defaultDataSource.load() else localDataSource.load(unitId)
            }
            .flatMap { record -> localDataSource.save(unitId, record).toSingleDefault(record) }
    }

    /**
     * The local record is read first. A record that is not outdated is used as is; otherwise its
     * outcome, success or error, decides what gets passed to loadRemoteConfig.
     */
    override fun load(): Single<DomainFeedRemoteConfig> {
        BuzzLog.d(TAG, "load()")
        // Mapping to CacheResponse before onErrorReturn turns a failed local read into a value, so
        // flatMap can call loadRemoteConfig(null) instead of ending the chain. Errors after that
        // point, such as a failed save, are handled by the default-source fallback further down.
        return localDataSource.load(unitId)
            .doOnSuccess { record -> BuzzLog.d(TAG, record.toString()) }
            .map { record -> CacheResponse.Success(record) as CacheResponse }
            .onErrorReturn { t -> CacheResponse.Error(t) }
            .flatMap { response ->
                when (response) {
                    is CacheResponse.Success -> if (!response.record.isOutdated()) Single.just(response.record) else loadRemoteConfig(response.record.config)
                    is CacheResponse.Error -> loadRemoteConfig(null)
                }
            }
            .map { record -> record.config }
            .onErrorResumeNext { _ -> defaultDataSource.load().map { record -> record.config } }
            .map { config -> convertService.transform(config) }
    }

    companion object {
        private const val TAG = "FeedRemoteConfigRepositoryImpl"
    }
}
