/*
 * Runs one of six callbacks, chosen by caseId, each time a value arrives, casting target and the
 * value to the types that case expects. Cases 0 and 4 forward a value: settings go into
 * PopRemoteConfig, and a player event goes to a Store. Cases 1 to 3 handle a Throwable by failing
 * an emitter, resetting a presenter, or zeroing a reward. Any other id passes a String to
 * AuthUseCase.handleResult. A wrong target or value type throws ClassCastException at the cast.
 */
package com.zenvitec.buzzad.benefit.pop.util

import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialPresenter
import com.zenvitec.buzzad.benefit.presentation.overlay.presentation.NativeToFeedOverlayViewModel
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.auth.AuthUseCase
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

/**
 * Consumer shared by several callbacks; [caseId] selects which one runs against [target].
 */
class DispatchConsumer constructor(
    @JvmField val target: Any,
    @JvmField val caseId: Int
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (caseId) {
            0 -> {
                val popRemoteConfig = target as PopRemoteConfig
                // The cast is to a nullable type, so a null value clears the settings.
                popRemoteConfig.benefitSettings = t as BenefitSettings?
            }
            1 -> {
                val emitter = target as SingleEmitter<*>
                val error = t as Throwable
                // Without this check, an error arriving after disposal would go to
                // RxJavaPlugins.onError instead of being dropped.
                if (!emitter.isDisposed) {
                    emitter.onError(error)
                }
            }
            2 -> {
                val presenter = target as FeedInterstitialPresenter
                BuzzLog.e("FeedInterstitialPresenter", "", t as Throwable)
                // The loading flag is cleared before handleLoadFailure runs, so the failure
                // handler already sees no load in progress.
                presenter.isLoading = false
                presenter.handleLoadFailure()
            }
            3 -> {
                val viewModel = target as NativeToFeedOverlayViewModel
                BuzzLog.d("NativeToFeedOverlayViewModel", t as Throwable)
                viewModel.baseRewardAmount.onNext(0)
            }
            4 -> (target as Store<*>).dispatch(t as PlayerEvents)
            else -> AuthUseCase.handleResult(target as AuthUseCase, t as String)
        }
    }
}
