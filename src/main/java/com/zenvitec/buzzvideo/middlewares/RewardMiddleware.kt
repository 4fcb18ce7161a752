/*
 * Watches playback progress and turns reaching the campaign's minimum watch time into a reward
 * postback. The postback can also be requested directly or by clicking the reward alert button.
 * ProgressChanged either reports the time left or, once that reaches zero, records the request in
 * state and calls requestReward. requestReward guards with isRewardRequesting, notifies the
 * listener, sends the postback through the use case and dispatches an error action on failure.
 * Every action is forwarded after it is handled.
 */
package com.zenvitec.buzzvideo.middlewares

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.notification.CallbackAdapter
import com.zenvitec.buzzvideo.VideoRewardEventListener
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.RewardErrorActions
import com.zenvitec.buzzvideo.redux.RewardEvents
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.util.Utils
import com.zenvitec.lib.BuzzLog

class RewardMiddleware<T : BuzzVideoAppStateContainer>(
    private val context: Context,
    private val requestRewardPostbackUsecase: RequestRewardPostbackUsecase,
    val videoRewardEventListener: VideoRewardEventListener,
) : Middleware<T> {
    companion object {
        const val TAG: String = "RewardMiddleware"
    }

    /**
     * Set before a postback is sent and reset only when it fails, so requestReward has at most
     * one postback in flight and stops after one succeeds.
     */
    var isRewardRequesting: Boolean = false

    override fun invoke(
        store: Store<T>,
        action: Action,
        next: DispatchFunction,
    ) {
        when (action) {
            is PlayerEvents.ProgressChanged -> {
                val state = store.state.buzzVideoState()
                // Once the campaign is participated, progress events no longer affect rewards.
                if (state.campaignState.isParticipated.not()) {
                    // Example: a minimum time of 30000 and a position of 12000 leave 18000, which
                    // is dispatched. At a position of 30000 or beyond the result is zero or
                    // negative, and the request branch runs. The units are whatever getMinimumTime
                    // and currentPosition share.
                    val rewardLeftTime =
                        state.campaignState.getMinimumTime(action.totalDuration) - action.currentPosition.toLong()
                    val requestedRewardOnProgress = store.state.buzzVideoState().rewardState.requestedRewardOnProgress

                    if (rewardLeftTime > 0) {
                        store.dispatch(RewardEvents.RewardProgressLeftTimeChanged(rewardLeftTime))
                    } else {
                        // The flag is read before RequestedRewardOnProgress is dispatched, so
                        // later progress events find it set and skip requestReward.
                        // isRewardRequesting guards separately from this flag.
                        if (requestedRewardOnProgress.not()) {
                            store.dispatch(RewardEvents.RequestedRewardOnProgress)
                            requestReward(store)
                        }
                    }
                }
            }

            is RewardEvents.RequestRewardPostback -> {
                requestReward(store)
            }

            is ScreenAction.ClickRewardAlertBtn -> {
                // The click only dispatches RequestRewardPostback. The postback starts when the
                // branch above handles that action.
                store.dispatch(RewardEvents.RequestRewardPostback)
            }

            else -> {
            }
        }

        // The original action is forwarded even after requestReward was called.
        next.dispatch(action)
    }

    /**
     * Public, so it can run outside invoke. It reads the video item from state at call time, not
     * from the triggering action.
     */
    fun requestReward(store: Store<T>) {
        if (isRewardRequesting) return
        isRewardRequesting = true
        val videoItem = store.state.buzzVideoState().campaignState.videoItem

        // The listener is notified before the postback, independent of its result.
        videoRewardEventListener.onRequested()

        BuzzLog.d(
            TAG,
            "RequestRewardPostback. postbackUrl : ${videoItem?.postbackUrl}",
        )
        // With no video item, empty strings are sent rather than skipping the request. Success
        // marks the campaign participated and tells the listener; failure reports network state as
        // read at failure time.
        requestRewardPostbackUsecase
            .requestRewardPostback(
                videoItem?.postbackUrl ?: "",
                videoItem?.sessionId ?: "",
            ).subscribe(successed = {
                CallbackAdapter(store, this, 0).run()
            }, failure = {
                isRewardRequesting = false
                store.dispatch(
                    RewardErrorActions.RequestRewardError(
                        postbackFull = false,
                        networkFailed = isNetworkConnected.not(),
                    ),
                )
            })
    }

    /**
     * A getter rather than a stored value, so every read asks Utils through the injected context.
     */
    val isNetworkConnected: Boolean
        get() = Utils.isNetworkConnected(context)
}
