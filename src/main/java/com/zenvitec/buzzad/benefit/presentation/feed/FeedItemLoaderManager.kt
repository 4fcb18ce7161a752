/*
 * Caches one feed list loader, feed item repository and total-reward use case per feed
 * configuration, keyed by a string built from the serialized configuration, so they last for the
 * life of the process. The loader and the use case both get their repository through
 * getFeedItemRepository, so they see the repository cached for that key at the time they ask.
 * reset drops all three entries for one configuration, and the next get call builds fresh ones.
 * The companion object hands out one shared instance.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.util.Base64

import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.CacheFeedItemDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.RemoteFeedItemDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.FeedItemRepositoryImpl
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedListItemLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository

import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

/**
 * For keeping feed data until app restarts.
 */
class FeedItemLoaderManager private constructor(private val unitManager: UnitManager) {
    /**
     * Each map is keyed by serializeConfig output, so equal configurations that serialize to the
     * same bytes share one entry.
     */
    private val feedListItemLoaders: MutableMap<String, FeedListItemLoader> = mutableMapOf()
    private val feedItemRepositories: MutableMap<String, FeedItemRepository> = mutableMapOf()
    private val totalRewardUseCases: MutableMap<String, TotalRewardUseCase> = mutableMapOf()

    /**
     * Returns the cached loader, or builds one around this configuration's repository and stores
     * it; a repeated call with an equal configuration returns the same object.
     */
    internal fun getFeedListItemLoader(feedConfig: FeedConfig): FeedListItemLoader {
        val key = feedConfig.serializeConfig()
        return feedListItemLoaders[key]
            ?: FeedListItemLoader(getFeedItemRepository(feedConfig)).also {
                feedListItemLoaders[key] = it
            }
    }

    internal fun getFeedItemRepository(feedConfig: FeedConfig): FeedItemRepository {
        val key = feedConfig.serializeConfig()
        // A new repository pairs a fresh cache data source with a remote source bound to this
        // configuration and the manager's unitManager.
        return feedItemRepositories[key] ?: FeedItemRepositoryImpl(
            CacheFeedItemDataSource(),
            RemoteFeedItemDataSource(feedConfig, unitManager)
        ).also {
            feedItemRepositories[key] = it
        }
    }

    internal fun getTotalRewardUseCase(feedConfig: FeedConfig): TotalRewardUseCase {
        val key = feedConfig.serializeConfig()
        // The use case gets a callback instead of a repository, so each loadRepository call looks
        // the key up again and returns whatever repository is cached at that moment, creating one
        // if reset removed it.
        return totalRewardUseCases[key]
            ?: TotalRewardUseCase(object : TotalRewardUseCase.FeedItemRepositoryLoader {
                override fun loadRepository(): FeedItemRepository = getFeedItemRepository(feedConfig)
            }).also {
                totalRewardUseCases[key] = it
            }
    }

    /**
     * Objects already handed to callers are not touched; only later get calls see the removal and
     * build new instances.
     */
    fun reset(feedConfig: FeedConfig) {
        val key = feedConfig.serializeConfig()
        feedListItemLoaders.remove(key)
        feedItemRepositories.remove(key)
        totalRewardUseCases.remove(key)
    }

    companion object {
        private var instance: FeedItemLoaderManager? = null

        /**
         * unitManager is used only on the first call; later calls return the existing instance and
         * ignore their argument.
         */
        fun getInstance(unitManager: UnitManager): FeedItemLoaderManager = instance
            ?: FeedItemLoaderManager(unitManager).also {
                instance = it
            }

        /**
         * Does nothing if no instance has been created yet.
         */
        fun reset(feedConfig: FeedConfig) {
            instance?.reset(feedConfig)
        }
    }
}

/**
 * Java-serializes the configuration and Base64-encodes the bytes; Base64.DEFAULT inserts line
 * breaks, which simply become part of the key.
 */
private fun FeedConfig.serializeConfig(): String {
    return try {
        ByteArrayOutputStream().use { bo ->
            ObjectOutputStream(bo).use { oo ->
                oo.writeObject(this)
            }
            Base64.encodeToString(bo.toByteArray(), Base64.DEFAULT)
        }
    } catch (e: Exception) {
        // If serialization throws, for example because the configuration or one of its fields is
        // not Serializable, the key falls back to the hash code as a decimal string.
        this.hashCode().toString()
    }
}
