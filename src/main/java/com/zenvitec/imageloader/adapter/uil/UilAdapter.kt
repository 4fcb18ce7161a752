/*
 * Adapts the app's ImageLoaderAdapter interface to Universal Image Loader. A display call with
 * Options builds fresh DisplayImageOptions, taking each per-call setting when present and
 * otherwise the value from this adapter's Config. It then forwards the load and translates the
 * library's loading callbacks into calls on the app's listener.
 */
package com.zenvitec.imageloader.adapter.uil

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import com.zenvitec.adnadloader.adfit.MultiTargetCallback
import com.zenvitec.imageloader.Config
import com.zenvitec.imageloader.ImageLoaderAdapter
import com.zenvitec.imageloader.Options
import com.zenvitec.lib.BuzzLog
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason

class UilAdapter internal constructor(
    uil: ImageLoader,
    private val config: Config
): ImageLoaderAdapter {

    companion object {
        private val TAG = UilAdapter::class.java.name
    }

    private val imageLoader: ImageLoader = uil

    /**
     * Uses the library's configured default display options, so Config is not consulted here.
     */
    override fun displayImage(url: String?, view: ImageView) {
        imageLoader.displayImage(url, view)
    }

    override fun displayImage(url: String?, view: ImageView, options: Options) {
        // Thread priority is fixed when the loader is initialised, so a per-call priority is only
        // logged.
        if (options.priority != null) {
            BuzzLog.d(TAG, "UIL cannot loading priority after initialization")
        }

        val uilOptionsBuilder = DisplayImageOptions.Builder()
        // Missing resource ids leave the builder's defaults in place.
        options.imageOptions.loadingImageResourceId?.run { uilOptionsBuilder.showImageOnLoading(this.toInt()) }
        options.imageOptions.errorImageResourceId?.run { uilOptionsBuilder.showImageOnFail(this.toInt()) }
        options.imageOptions.emptyUrlImageResourceId?.run { uilOptionsBuilder.showImageForEmptyUri(this.toInt()) }
        options.imageOptions.bitmapProcessor?.run { uilOptionsBuilder.postProcessor(MultiTargetCallback(this, 5)) }

        // Each of these three settings prefers the per-call value and falls back to Config only
        // when it is null; for example, isDiskCached = false turns disk caching off for this load
        // even when Config enables it.
        if (options.imageOptions.bitmapConfig != null) {
            uilOptionsBuilder.bitmapConfig(options.imageOptions.bitmapConfig)
        } else {
            uilOptionsBuilder.bitmapConfig(config.bitmapConfig)
        }

        if (options.cacheOptions.isMemoryCached != null) {
            uilOptionsBuilder.cacheInMemory(options.cacheOptions.isMemoryCached!!)
        } else {
            uilOptionsBuilder.cacheInMemory(config.cacheConfig.isMemoryCached)
        }

        if (options.cacheOptions.isDiskCached != null) {
            uilOptionsBuilder.cacheOnDisk(options.cacheOptions.isDiskCached!!)
        } else {
            uilOptionsBuilder.cacheOnDisk(config.cacheConfig.isDiskCached)
        }

        val uilOptions = uilOptionsBuilder.build()
        val imageLoaderListener = options.imageLoaderListener
        // Without an app listener, no library listener is attached.
        imageLoader.displayImage(url, view, uilOptions, if (imageLoaderListener == null) {
            null
        } else {
            object : com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
                override fun onLoadingFailed(
                    imageUri: String?,
                    view: View?,
                    failReason: FailReason?
                ) {
                    // Failures without a FailReason are not reported; otherwise its type and cause
                    // are joined into one Exception message.
                    failReason?.run {
                        imageLoaderListener.onError(Exception("$type: $cause"))
                    }
                }

                /**
                 * Cancellation is not forwarded, so the app listener sees neither success nor
                 * error for a cancelled load.
                 */
                override fun onLoadingCancelled(imageUri: String?, view: View?) { }

                override fun onLoadingComplete(
                    imageUri: String?,
                    view: View?,
                    loadedImage: Bitmap?
                ) {
                    imageLoaderListener.onSuccess()
                }

                override fun onLoadingStarted(imageUri: String?, view: View?) {
                    imageLoaderListener.onStart()
                }
            }
        })
    }

    override fun destroy() {
        imageLoader.destroy()
    }

    override fun preloadImage(url: String?) {
        // Starts a load with no view and no listener, so the result only lands in the caches that
        // the default display options enable.
        imageLoader.loadImage(url, null)
    }
}
