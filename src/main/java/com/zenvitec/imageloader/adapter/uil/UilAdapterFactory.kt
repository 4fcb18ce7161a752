/*
 * Builds UilAdapter instances over the Universal Image Loader singleton and configures that
 * singleton from a Config the first time it runs. Later Config objects cannot change the loader's
 * disk cache, thread priority or timeouts. They only reach the adapter, which applies their
 * caching and bitmap settings per display call. The no-argument create uses the Config built by an
 * empty imageLoaderConfig block.
 */
package com.zenvitec.imageloader.adapter.uil

import android.content.Context

import com.zenvitec.imageloader.Config
import com.zenvitec.imageloader.ImageLoaderAdapter
import com.zenvitec.imageloader.ImageLoaderAdapterFactory
import com.zenvitec.imageloader.ImageLoader.Priority
import com.zenvitec.imageloader.imageLoaderConfig
import com.zenvitec.lib.BuzzLog
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import com.nostra13.universalimageloader.utils.StorageUtils

import java.io.IOException

class UilAdapterFactory(private val context: Context) : ImageLoaderAdapterFactory {

    companion object {
        private val TAG = UilAdapterFactory::class.java.name
    }

    override fun create(): ImageLoaderAdapter = createConfigured(imageLoaderConfig { })

    private fun createConfigured(config: Config): ImageLoaderAdapter {
        // Once the singleton is initialised, later calls skip straight to wrapping it.
        if (!ImageLoader.getInstance().isInited) {
            ImageLoader.getInstance().run {
                val uilConfigurationBuilder = ImageLoaderConfiguration.Builder(context)

                uilConfigurationBuilder.defaultDisplayImageOptions(
                    DisplayImageOptions.Builder()
                        .cacheInMemory(config.cacheConfig.isMemoryCached)
                        .cacheOnDisk(config.cacheConfig.isDiskCached)
                        .bitmapConfig(config.bitmapConfig)
                        .build()
                )
                // The disk cache falls back in three steps, logging each IOException: an LRU cache
                // in the individual cache directory, then an LRU cache in a folder of the same
                // name under the non-external cache directory, then an unbounded cache in the
                // default cache directory.
                val diskCache = try {
                    LruDiskCache(StorageUtils.getIndividualCacheDirectory(context, config.cacheConfig.cacheDirectoryName), DefaultConfigurationFactory.createFileNameGenerator(), config.cacheConfig.maxCacheSize)
                } catch (e: IOException) {
                    BuzzLog.e(TAG, e)
                    try {
                        LruDiskCache(java.io.File(StorageUtils.getCacheDirectory(context, false), config.cacheConfig.cacheDirectoryName), DefaultConfigurationFactory.createFileNameGenerator(), config.cacheConfig.maxCacheSize)
                    } catch (e: IOException) {
                        BuzzLog.e(TAG, e)
                        UnlimitedDiskCache(StorageUtils.getCacheDirectory(context), null, DefaultConfigurationFactory.createFileNameGenerator())
                    }
                }
                uilConfigurationBuilder.diskCache(diskCache)
                // Maps to Java thread priorities: LOW gives 1, MEDIUM 5, HIGH 10.
                val priority = when (config.priority) {
                    Priority.LOW -> Thread.MIN_PRIORITY
                    Priority.MEDIUM -> Thread.NORM_PRIORITY
                    Priority.HIGH -> Thread.MAX_PRIORITY
                }
                uilConfigurationBuilder.threadPriority(priority)
                // Both timeout limits are narrowed with toInt before being given to the downloader
                // as its connect and read timeouts.
                uilConfigurationBuilder.imageDownloader(BaseImageDownloader(context, config.timeoutConfig.connectTimeoutLimit.toInt(), config.timeoutConfig.readTimeoutLimit.toInt()))
                init(uilConfigurationBuilder.build())
            }
        }

        return create(ImageLoader.getInstance(), config)
    }

    /**
     * Builds an adapter with the given config. The loader takes it only if not yet configured.
     */
    override fun create(config: Config): ImageLoaderAdapter {
        return createConfigured(config)
    }

    /**
     * Wraps the given loader as is, without running the initialisation above.
     */
    fun create(uilImageLoader: ImageLoader, config: Config): ImageLoaderAdapter {
        return UilAdapter(uilImageLoader, config)
    }
}
