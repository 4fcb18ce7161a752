package com.zenvitec.buzzad.benefit.core.video.domain.model

import retrofit2.Response

/**
 * Reports how long a video was watched.
 */
class VideoPlayTimeRequest(val url: String, val params: Map<String, String>) {
    interface Listener {
        fun onSuccess(response: Response<*>)
        fun onFailure()
    }
}
