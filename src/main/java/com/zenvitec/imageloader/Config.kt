package com.zenvitec.imageloader

import android.graphics.Bitmap

/**
 * How the image library is set up: caches, time-outs, bitmap format and thread priority.
 */
class Config(
    val cacheConfig: CacheConfig = CacheConfig(),
    val timeoutConfig: TimeoutConfig = TimeoutConfig(),
    val bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888,
    val priority: ImageLoader.Priority = ImageLoader.Priority.MEDIUM
) {
    class CacheConfig(
        var isMemoryCached: Boolean = true,
        var isDiskCached: Boolean = true,
        var cacheDirectoryName: String = "buzz-image-cache",
        /** bytes */
        var maxCacheSize: Long = 50L * 1024 * 1024
    )

    class TimeoutConfig(
        /** milliseconds */
        var connectTimeoutLimit: Long = 5_000L,
        /** milliseconds */
        var readTimeoutLimit: Long = 20_000L
    )

    class Builder {
        val cacheConfig = CacheConfig()
        val timeoutConfig = TimeoutConfig()
        var bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888
        var priority: ImageLoader.Priority = ImageLoader.Priority.MEDIUM

        fun cacheConfig(block: CacheConfig.() -> Unit) = cacheConfig.block()

        fun timeoutConfig(block: TimeoutConfig.() -> Unit) = timeoutConfig.block()

        fun build() = Config(cacheConfig, timeoutConfig, bitmapConfig, priority)
    }
}

/** `imageLoaderConfig { cacheConfig { isDiskCached = false } }`: a [Config] from the defaults and the block's changes. */
fun imageLoaderConfig(block: Config.Builder.() -> Unit): Config = Config.Builder().apply(block).build()
