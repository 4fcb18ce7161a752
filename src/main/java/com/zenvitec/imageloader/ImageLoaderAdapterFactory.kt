package com.zenvitec.imageloader

/**
 * Makes the [ImageLoaderAdapter] of one image library, with the default or a given [Config].
 */
interface ImageLoaderAdapterFactory {
    fun create(): ImageLoaderAdapter

    fun create(config: Config): ImageLoaderAdapter
}
