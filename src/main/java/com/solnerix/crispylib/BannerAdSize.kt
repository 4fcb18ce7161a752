package com.solnerix.crispylib

import android.app.Activity
import com.google.android.gms.ads.AdSize

/**
 * Anchored adaptive banner size for a container: its laid-out width in dp, or the screen width
 * while the container has not been measured.
 */
internal fun bannerAdSize(activity: Activity, containerWidthPx: Int): AdSize {
    val metrics = activity.resources.displayMetrics
    val widthPx = if (containerWidthPx > 0) containerWidthPx else metrics.widthPixels
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (widthPx / metrics.density).toInt())
}
