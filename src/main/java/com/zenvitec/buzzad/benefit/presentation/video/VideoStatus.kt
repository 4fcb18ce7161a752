package com.zenvitec.buzzad.benefit.presentation.video

/**
 * Playback state of a video ad kept across its views (muted or not, and where it stopped).
 */
data class VideoStatus(
    var isMuted: Boolean = true,
    var positionMillis: Long = 0L,
)
