package com.zenvitec.buzzvideo.player.exo

import android.content.Context
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import java.io.File

/**
 * The disk cache of the video ads: one cache per process (ExoPlayer allows one SimpleCache per
 * folder), least recently used videos go first.
 */
object VideoCacheUtils {
    private const val CACHE_DIR = "buzz-video-cache"
    private const val MAX_CACHE_BYTES = 100L * 1024 * 1024

    @Volatile
    private var cache: SimpleCache? = null

    @Synchronized
    private fun getCache(context: Context): SimpleCache {
        return cache ?: SimpleCache(
            File(context.cacheDir, CACHE_DIR),
            LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES),
            ExoDatabaseProvider(context)
        ).also { cache = it }
    }

    /** Reads through the cache, from the network on a miss. */
    fun makeCacheDataSourceFactory(context: Context): DataSource.Factory {
        val appContext = context.applicationContext ?: context
        return CacheDataSource.Factory()
            .setCache(getCache(appContext))
            .setUpstreamDataSourceFactory(DefaultDataSourceFactory(appContext, Util.getUserAgent(appContext, appContext.packageName)))
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }
}
