/*
 * Wraps one image loader adapter, built by UilAdapterFactory from the application context and
 * shared by every BuzzImageLoader in the process. Each display and preload call is passed straight
 * to it. The first instance creates the adapter, and later ones reuse it.
 */
package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import android.widget.ImageView
import com.zenvitec.imageloader.ImageLoader
import com.zenvitec.imageloader.ImageLoaderAdapter
import com.zenvitec.imageloader.Options
import com.zenvitec.imageloader.adapter.uil.UilAdapterFactory

/**
 * The SDK's image loader: the shared Universal Image Loader set up once for the application, with
 * the SDK's default cache settings.
 */
class BuzzImageLoader(context: Context) : ImageLoader {
    private val adapter: ImageLoaderAdapter = adapterFor(context.applicationContext)

    override fun displayImage(url: String?, view: ImageView) {
        adapter.displayImage(url, view)
    }

    override fun displayImage(url: String?, view: ImageView, options: Options) {
        adapter.displayImage(url, view, options)
    }

    override fun preloadImage(url: String?) {
        adapter.preloadImage(url)
    }

    companion object {
        private var sharedAdapter: ImageLoaderAdapter? = null

        /**
         * Synchronized so that loaders built at the same time on different threads still create
         * only one adapter.
         */
        @Synchronized
        private fun adapterFor(context: Context): ImageLoaderAdapter =
            sharedAdapter ?: UilAdapterFactory(context).create().also { sharedAdapter = it }
    }
}
