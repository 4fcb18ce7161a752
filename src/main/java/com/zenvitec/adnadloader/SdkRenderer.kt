package com.zenvitec.adnadloader

import com.zenvitec.imageloader.ImageLoader

/**
 * A loaded native ad of an ad network, shown in the host's views.
 */
abstract class SdkRenderer {
    /** Shows the ad in the views of [adnViewBinder]; images go through [imageLoader]. */
    abstract fun render(adnViewBinder: AdnViewBinder, imageLoader: ImageLoader)

    /** Releases the ad. */
    abstract fun destroy()
}
