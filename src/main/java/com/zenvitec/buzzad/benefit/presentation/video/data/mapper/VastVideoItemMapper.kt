/*
 * Converts a core VastVideoAd into the video library's VideoItem. It turns the minimum-time type
 * text into a MinimumTime.Type and substitutes defaults for the missing beacon, postback and
 * session fields.
 */
package com.zenvitec.buzzad.benefit.presentation.video.data.mapper

import com.zenvitec.buzzad.benefit.core.models.VastVideoAd
import com.zenvitec.buzzvideo.model.MinimumTime
import com.zenvitec.buzzvideo.model.VideoItem

internal object VastVideoItemMapper {
    fun transform(videoAd: VastVideoAd): VideoItem {
        // Matching is exact and case-sensitive, so any other text, e.g. "Time", becomes Unknown,
        // while the minimum-time value is passed through unchanged.
        val minimumTimeType =
            when (videoAd.minimumTimeType) {
                "time" -> MinimumTime.Type.Time
                "percentage" -> MinimumTime.Type.Percentage
                "play_end" -> MinimumTime.Type.PlayEnd
                "play_start" -> MinimumTime.Type.PlayStart
                else -> MinimumTime.Type.Unknown
            }
        return VideoItem(
            minimumTime = MinimumTime(minimumTimeType, videoAd.minimumTimeValue),
            finalLandingBeacon = videoAd.finalLandingBeacon ?: "",
            postbackUrl = videoAd.postbackUrl ?: "",
            sessionId = videoAd.sessionId ?: "",
            showLandingPageOnOverlay = videoAd.isShowLandingPageOnOverlay,
        )
    }
}
