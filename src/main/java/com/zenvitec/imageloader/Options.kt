package com.zenvitec.imageloader

import android.graphics.Bitmap

/**
 * Settings of one image load; what is left null falls back to the loader's [Config].
 */
class Options {
    /** Bitmap work done after decoding, before display. */
    interface BitmapProcessor {
        fun process(bitmap: Bitmap): Bitmap
    }

    /** Told when a load starts, fails or succeeds. */
    interface ImageLoaderListener {
        fun onStart()
        fun onError(e: Exception)
        fun onSuccess()
    }

    class ImageOptions {
        var loadingImageResourceId: Int? = null
        var errorImageResourceId: Int? = null
        var emptyUrlImageResourceId: Int? = null
        var bitmapProcessor: BitmapProcessor? = null
        var bitmapConfig: Bitmap.Config? = null
    }

    class CacheOptions {
        var isMemoryCached: Boolean? = null
        var isDiskCached: Boolean? = null
    }

    var priority: ImageLoader.Priority? = null
    val imageOptions = ImageOptions()
    val cacheOptions = CacheOptions()
    var imageLoaderListener: ImageLoaderListener? = null

    fun imageOptions(block: ImageOptions.() -> Unit) = imageOptions.block()

    fun cacheOptions(block: CacheOptions.() -> Unit) = cacheOptions.block()
}

/** `imageLoaderOptions { imageLoaderListener = ... }`: the [Options] of one load. */
fun imageLoaderOptions(block: Options.() -> Unit): Options = Options().apply(block)
