/*
 * Settles the Completable created by the reward postback use case: a response completes it and a
 * RewardError fails it.
 */
package com.zenvitec.buzzad.benefit.presentation.video.usecase

import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import io.reactivex.CompletableEmitter
import retrofit2.Response

// Completes the postback Completable of RequestRewardPostbackUsecase.
class RequestRewardPostbackUsecaseRequestRewardPostbackCallback(private val emitter: CompletableEmitter) :
    VideoPostbackRequest.Listener {
    override fun onSuccess(response: Response<*>) = emitter.onComplete()

    /**
     * tryOnError skips delivery when the emitter is already disposed, and the empty let turns its
     * Boolean result into the Unit this listener returns.
     */
    override fun onFailure(rewardError: RewardError) = emitter.tryOnError(rewardError).let { }
}
