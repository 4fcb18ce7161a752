package com.zenvitec.buzzad.benefit.core.video.domain.model

import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import retrofit2.Response

/**
 * The postback of a watched video that claims its reward.
 */
class VideoPostbackRequest(val url: String, val params: Map<String, String>) {
    interface Listener {
        fun onSuccess(response: Response<*>)
        fun onFailure(rewardError: RewardError)
    }
}
