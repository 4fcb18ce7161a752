package com.zenvitec.imageloader

import android.widget.ImageView

/**
 * Loads images into views (the SDKs' image loading, whatever library does it).
 */
interface ImageLoader {
    enum class Priority {
        LOW, MEDIUM, HIGH
    }

    fun displayImage(url: String?, view: ImageView)

    fun displayImage(url: String?, view: ImageView, options: Options)

    fun preloadImage(url: String?)
}
