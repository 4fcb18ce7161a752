package com.zenvitec.buzzvideo.domain

import io.reactivex.Single

/**
 * Asks the server for the reward of a watched video.
 */
interface RequestRewardPostbackUsecase {
    fun requestRewardPostback(postbackUrl: String, sessionId: String): Single<Boolean>
}
