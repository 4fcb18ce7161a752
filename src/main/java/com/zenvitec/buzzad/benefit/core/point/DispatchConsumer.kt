/*
 * Routes RxJava emissions, mostly errors, to one of several handlers picked by the caseId given at
 * construction. Each branch casts target and value to its own expected types. Most branches log a
 * Throwable or forward it to a listener or view model, and case 7 ignores the value. Every caseId
 * outside 0 to 9 falls to a final branch that writes a campaigns response as a Completable and
 * subscribes to it.
 */
package com.zenvitec.buzzad.benefit.core.point

import com.zenvitec.adnadloader.adfit.MultiArgCallback
import com.zenvitec.bi.data.repository.event.MappingFunctions
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerMilestoneReachEvent
import com.zenvitec.buzzad.benefit.pop.pedometer.ErrorConsumer
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryViewModel
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerViewModel
import com.zenvitec.buzzad.benefit.pop.popicon.ProxyFunctionDispatcher
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialPresenter
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.auth.repo.AuthRemoteDataSource
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.inappmessaging.internal.ImpressionStorageClient
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import io.reactivex.Completable
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

/**
 * Consumer that runs one of several handlers, chosen by [caseId], on [target].
 */
class DispatchConsumer(
    val target: Any,
    val caseId: Int
) : Consumer<Any> {
    override fun accept(t: Any) {
        when (caseId) {
            0 -> {
                val listener = target as OnPointLoadedListener
                val t_casted = t as Throwable
                listener.onError(t_casted)
            }
            // Logs under the companion TAG, then reports the failure to the listener held by the
            // activation callback.
            1 -> {
                val t_casted = t as Throwable
                BuzzLog.d(TAG, t_casted)
                val realListener = (target as BuzzAdPop.ActivationCallback).activationListener
                realListener.onActivationFailed(t_casted)
            }
            2 -> {
                val vm = target as PedometerHistoryViewModel
                val e = t as Throwable
                BuzzLog.e(vm.TAG, e)
            }
            // Copies the milestones of each reach event into the view model.
            3 -> {
                val vm = target as PedometerViewModel
                val e = t as PedometerMilestoneReachEvent
                BuzzLog.d(vm.TAG, "onReach " + e.milestones)
                vm.milestones.setValue(e.milestones)
            }
            4 -> {
                val vm = target as PottoViewModel
                val e = t as Throwable
                BuzzLog.e(vm.logTag, e)
            }
            // The real cause is only logged. The listener always gets a new AdError of type
            // UNKNOWN, whatever the Throwable was.
            5 -> {
                val realListener = target as FeedHandler.FeedPreloadListener
                val e = t as Throwable

                BuzzLog.e("FeedHandler", "Failed to load FeedRemoteConfigRecord", e)
                realListener.onError(AdError(ApiException.ErrorType.UNKNOWN))
            }
            // The loading flag is cleared before onAdLoadFailed runs, so that callback sees no
            // load in progress.
            6 -> {
                val presenter = target as FeedInterstitialPresenter
                val throwable = t as Throwable
                BuzzLog.e("FeedInterstitialPresenter", "", throwable)
                presenter.isLoadingAd = false
                presenter.onAdLoadFailed()
            }
            // The emitted value is not read. Items are published before the FEED_LIST_ITEM loading
            // type is removed.
            7 -> {
                val vm = target as FeedAdViewModel

                vm.publishFeedListItems()
                vm.removeLoadingType(FeedAdViewModel.LoadingType.FEED_LIST_ITEM)
            }
            8 -> {
                // Error handling for the emitter is left entirely to
                // AuthRemoteDataSource.handleError.
                AuthRemoteDataSource.handleError(target as SingleEmitter<*>, t as Throwable)
            }
            // Replaces the client's b field with an empty Maybe of impression lists.
            9 -> {
                val client = target as ImpressionStorageClient
                client.b = io.reactivex.Maybe.empty<CampaignImpressionList>()
            }
            else -> {
                val delegate = (target as InAppMessageStreamManager).c
                val response = t as FetchEligibleCampaignsResponse
                // On a completed write, the MultiArgCallback with case 3 runs before the
                // identityMapper action. A failed write goes to cacheErrorConsumer and then to the
                // resume function, which decides what the subscriber finally sees.
                val completable = delegate.a.write(response)
                    .doOnComplete(MultiArgCallback(delegate, response, 3))
                    .doOnComplete(MappingFunctions.identityMapper) // its run() logs "Wrote to cache" whatever the branch
                    .doOnError(ErrorConsumer.cacheErrorConsumer)
                    .onErrorResumeNext(ProxyFunctionDispatcher.completableEmptyFunction as io.reactivex.functions.Function<Throwable, Completable>)
                // Subscribes to the completable built for the response
                completable.subscribe()
            }
        }
    }

    companion object {
        private const val TAG = "BuzzAdPop"
    }
}
