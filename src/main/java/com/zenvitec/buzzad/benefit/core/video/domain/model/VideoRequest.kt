package com.zenvitec.buzzad.benefit.core.video.domain.model

import com.zenvitec.buzzad.benefit.core.models.VideoAd

/**
 * Where to load a video ad from; a VAST ad is read as VastVideoAd, any other as DirectVideoAd.
 */
class VideoRequest(val url: String, val isVast: Boolean) {
    interface Listener {
        fun onSuccess(videoAd: VideoAd)
        fun onFailure(statusCode: Int, message: String?)
    }
}
