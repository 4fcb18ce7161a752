/*
 * Each method starts its use case and subscribes at once, dropping the returned Disposable, so a
 * request started here cannot be cancelled through this class. fetchVideo, sendPlayTime and
 * sendPostback route results and errors to the given listener, partly through consumer classes
 * picked by an int argument, while requestEventUrl only logs failures.
 */
package com.zenvitec.buzzad.benefit.core.video

import com.zenvitec.buzzad.benefit.core.ad.CallbackConsumer
import com.zenvitec.buzzad.benefit.core.ad.DispatchConsumer
import com.zenvitec.buzzad.benefit.core.ad.ResultConsumer
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPlayTimeRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.SendPostbackUseCase
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Sends the events of a video ad: loading it, its play time, its reward postback and its beacons.
 * Outcomes reach the listeners on the main thread.
 */
class VideoEventDispatcher(
    private val fetchVideoUseCase: FetchVideoUseCase,
    private val fetchVideoPlayTimeUseCase: FetchVideoPlayTimeUseCase,
    private val sendPostbackUseCase: SendPostbackUseCase,
    private val requestEventUrlUseCase: RequestEventUrlUseCase,
    val rewardErrorFactory: RewardErrorFactory,
) {
    /**
     * Returns the same instance as rewardErrorFactory.
     */
    val errorFactory: RewardErrorFactory
        get() = rewardErrorFactory

    fun fetchVideo(request: VideoRequest, listener: VideoRequest.Listener) {
        fetchVideoUseCase.execute(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val body = response.body()
                // Success needs exactly code 200 and a non-null body; for example a 201 with a
                // body or a 200 with a null body both reach onFailure with the code and message.
                if (response.code() == 200 && body != null) {
                    listener.onSuccess(body)
                } else {
                    listener.onFailure(response.code(), response.message())
                }
            }, DispatchConsumer(listener, this, 1))
    }

    /**
     * Any error, whatever its cause, calls onFailure with no details; the success path goes
     * through VideoCallbackConsumer.
     */
    fun sendPlayTime(request: VideoPlayTimeRequest, listener: VideoPlayTimeRequest.Listener) {
        fetchVideoPlayTimeUseCase.execute(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VideoCallbackConsumer(listener, 0), { listener.onFailure() })
    }

    fun sendPostback(request: VideoPostbackRequest, listener: VideoPostbackRequest.Listener) {
        sendPostbackUseCase.execute(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VideoCallbackRouter(listener, this, 0), ResultConsumer(listener, this, 1))
    }

    /**
     * No observeOn here, so the empty success handler and the error log run on whatever thread the
     * use case's stream signals on; a failure is only logged, never reported to a caller.
     */
    fun requestEventUrl(url: String) {
        requestEventUrlUseCase.execute(url)
            .subscribe({ }, { BuzzLog.e(TAG, "Failed to request $url", it) })
    }

    companion object {
        private const val TAG = "VideoEventDispatcher"
    }
}
