/*
 * Decides whether the overlay may be shown and records when it was shown. Eligibility combines
 * three checks: enough time since the stored stamp, a suitable ad, and a present feed unit id.
 * Stamps go through the repository and the current time comes from TimeService.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.domain

import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.di.FeedUnitId
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.lib.BuzzLog

internal class NativeToFeedOverlayUseCase(
    private val nativeToFeedOverlayRepository: NativeToFeedOverlayRepository,
    private val timeService: TimeService,
    @FeedUnitId private val feedUnitId: String?
) {
    fun canUseNativeToFeedOverlay(nativeAd: NativeAd?): Boolean {
        val lastShownTimestamp = nativeToFeedOverlayRepository.loadLastShownTimestamp()
        // For example, an elapsed value of 59 against an interval of 60 fails, and 60 passes.
        val elapsedTime = timeService.getElapsedTimeFrom(lastShownTimestamp)
        val minimumDisplayInterval = nativeToFeedOverlayRepository.loadMinimumDisplayInterval()
        val isTimestampEligible: Boolean = elapsedTime >= minimumDisplayInterval

        var isNativeAdEligible = false
        // The ad must have been both impressed and clicked. A null creative yields false, and VAST
        // or VIDEO creatives are excluded.
        if (nativeAd != null && nativeAd.isImpressed && nativeAd.isClicked) {
            isNativeAdEligible = nativeAd.ad.creative?.run {
                type != Creative.Type.VAST && type != Creative.Type.VIDEO
            } ?: false
        }
        BuzzLog.d(TAG, "feedUnitId: $feedUnitId isTimestampEligible: $isTimestampEligible isNativeAdEligible:$isNativeAdEligible")
        // A null feedUnitId blocks the overlay even when both other checks pass.
        return feedUnitId != null && isTimestampEligible && isNativeAdEligible
    }

    fun loadLastShownTimestamp(): Int = nativeToFeedOverlayRepository.loadLastShownTimestamp()

    fun saveLastShownTimestamp(timestamp: Int) {
        nativeToFeedOverlayRepository.saveLastShownTimestamp(timestamp)
    }

    fun updateLastShownTimestamp() {
        // Storing the current time restarts the interval, so the next check fails until it
        // elapses.
        nativeToFeedOverlayRepository.saveLastShownTimestamp(timeService.currentTimestamp)
    }

    companion object {
        private const val TAG = "NativeToFeedOverlayUseCase"
    }
}
