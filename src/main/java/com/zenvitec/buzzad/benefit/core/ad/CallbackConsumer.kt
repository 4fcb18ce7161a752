package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.adnadloader.igaworks.PointConfigConsumer
import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.pop.util.SafeDispatchConsumer
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.profile.presentation.ProfileFormViewManager
import com.zenvitec.lib.BuzzLog

import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

// Shared consumer; kind selects which of the bundled callbacks runs.
class CallbackConsumer(
    val first: Any,
    val second: Any,
    val kind: Int
) : Consumer<Any> {
    /**
     * kind must match the constructor arguments, or the casts throw ClassCastException. For kind
     * 0, t must be a Throwable, which is reported as a reward error.
     */
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                val listener = first as EventRequestListener
                val dispatcher = second as CampaignEventDispatcher
                listener.onFailure(
                    dispatcher.rewardErrorFactory.createWithThrowable(
                        t as Throwable
                    )
                )
            }
            1 -> {
                val viewModel = first as FeedViewModel
                val baseReward = second as BaseReward
                // For kind 1, t is a Boolean. True fetches the app config, and nothing happens if
                // pointManager or appConfig is null; the amount is set on the main thread. False sets the
                // reward amount directly.
                if (t as Boolean) {
                    viewModel.pointManager?.appConfig?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                        PointConfigConsumer(viewModel, baseReward, 2),
                        SafeDispatchConsumer(baseReward, 2)
                    )
                } else {
                    viewModel.receivedBaseReward.value = baseReward.amount
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val emitter = first as SingleEmitter<Boolean>
                val manager = second as ProfileFormViewManager
                // Any kind other than 0 or 1 lands here. The emitter succeeds before the manager's
                // disposable is disposed.
                BuzzLog.d("ProfileFormViewManager", "ProfileView is detected closed")
                emitter.onSuccess(true)
                manager.disposable?.dispose()
            }
        }
    }
}
