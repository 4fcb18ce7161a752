package com.zenvitec.buzzvideo

/**
 * What the host of a [BuzzVideoView] hears of the video's reward postback.
 */
interface VideoRewardEventListener {
    fun onRequested()
    fun onSuccess()
    fun onFailure(throwable: Throwable)
}
