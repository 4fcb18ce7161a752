/*
 * A per-library contract with the same display and preload calls as ImageLoader, plus a destroy
 * call.
 */
package com.zenvitec.imageloader

import android.widget.ImageView

/**
 * One image library behind [ImageLoader].
 */
interface ImageLoaderAdapter {
    fun displayImage(url: String?, view: ImageView)

    fun displayImage(url: String?, view: ImageView, options: Options)

    fun preloadImage(url: String?)

    fun destroy()
}
