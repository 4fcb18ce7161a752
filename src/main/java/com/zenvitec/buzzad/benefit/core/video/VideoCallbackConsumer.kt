/*
 * Routes values from RxJava to one of eight callback targets, with the branch fixed when the
 * consumer is built. The constructor stores an owner object and a case number, and accept casts
 * both the owner and the incoming value to the types that case expects before acting on them. A
 * mismatched pairing of owner, value and index is not caught at construction and only throws
 * ClassCastException when a value arrives.
 */
package com.zenvitec.buzzad.benefit.core.video

import com.zenvitec.auth.model.V1CreateAuthResponse
import com.zenvitec.auth.model.V1Identifier
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPlayTimeRequest
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerMilestoneUpdateEvent
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerViewModel
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel
import com.zenvitec.buzzad.benefit.pop.potto.model.Potto
import com.zenvitec.buzzad.benefit.presentation.bridgepoint.BridgePointFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.notification.PushNotificationReceiver
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.auth.repo.AuthRemoteDataSource

import io.reactivex.functions.Consumer

import retrofit2.Response

/**
 * RxJava consumer that runs one of several callbacks, chosen by [caseIndex].
 */
class VideoCallbackConsumer(
    val owner: Any,
    val caseIndex: Int
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (caseIndex) {
            0 -> {
                val listener = owner as VideoPlayTimeRequest.Listener
                val response = value as Response<*>
                // Retrofit treats any code from 200 to 299 as successful, so 204 reaches onSuccess
                // and 404 reaches onFailure, which gets no details about the response.
                if (response.isSuccessful) {
                    listener.onSuccess(response)
                } else {
                    listener.onFailure()
                }
            }
            1 -> {
                val viewModel = owner as PedometerViewModel
                val event = value as PedometerMilestoneUpdateEvent
                BuzzLog.d(viewModel.TAG, "onUpdate ${event.milestones}")
                // Logs the milestones first, then publishes the same list to the view model.
                viewModel.milestones.value = event.milestones
            }
            2 -> {
                val viewModel = owner as PottoViewModel
                val potto = value as Potto
                // The potto is published before its drawn count is saved, so both calls see the
                // same object.
                viewModel.potto.value = potto
                viewModel.pottoStateUseCase.savePottoDrawCount(potto.drawnNumberSize())
            }
            3 -> {
                val fragment = owner as BridgePointFragment
                val throwable = value as Throwable
                BuzzLog.e(fragment.TAG, "", throwable)
                // The safe call means a fragment with no activity only logs the error and closes
                // nothing.
                fragment.getActivity()?.finish()
            }
            4 -> {
                val handler = owner as FeedHandler
                // The list is replaced before notifyUpdated runs, so the handler already holds the
                // new items when it is notified.
                handler.items = value as List<Any>
                handler.notifyUpdated()
            }
            5 -> {
                val receiver = owner as PushNotificationReceiver
                val throwable = value as Throwable
                BuzzLog.e(receiver.TAG, throwable)
            }
            6 -> {
                val player = owner as ExoVideoPlayer
                val throwable = value as Throwable
                BuzzLog.e(player.tag, throwable)
            }
            else -> {
                // Every index other than 0 to 6, including negative ones, ends up here.
                AuthRemoteDataSource.handleCreateAuthResponse(owner as V1Identifier, value as V1CreateAuthResponse)
            }
        }
    }
}
