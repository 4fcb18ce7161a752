/*
 * Sends RxJava emissions to one of several unrelated handlers. The integer caseId given at
 * construction picks the branch, and that branch casts both the target and the emitted value to
 * the types it expects, so a mismatched caseId, target or value fails with a ClassCastException
 * inside accept. Case 4 chains further by subscribing VideoConsumer and BenefitConsumer on the
 * same FeedHandler. Every caseId outside 0 to 8 falls to the final branch.
 */
package com.zenvitec.buzzad.benefit.core.point

import com.zenvitec.buzzad.benefit.BenefitConsumer
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.core.video.VideoConsumer
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerStepEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityCloseButton
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState
import com.zenvitec.buzzad.benefit.pop.eventbus.PopIconState
import com.zenvitec.buzzad.benefit.pop.eventbus.RxBus
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryViewModel
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerViewModel
import com.zenvitec.buzzad.benefit.pop.popicon.PopHoverViewController
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.FeedItemRepositoryImpl
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialPresenter
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.video.VideoPlayManager
import com.zenvitec.lib.BuzzLog
import io.mattcarroll.hover.HoverViewStateType
import io.reactivex.functions.Consumer

/**
 * Consumer that runs one of several handlers, chosen by [caseId], on [target].
 */
class ActionConsumer(val target: Any, val caseId: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (caseId) {
            // Forwards the emitted Int balance unchanged to the listener's success callback.
            0 -> {
                val listener = target as OnPointLoadedListener
                val point = t as Int
                listener.onPointLoaded(point)
            }
            // Copies the count of each PedometerStepEvent into the view model's step holder and
            // logs it.
            1 -> {
                val vm = target as PedometerHistoryViewModel
                val stepEvent = t as PedometerStepEvent
                BuzzLog.d(vm.TAG, "registerRxBus onStep " + stepEvent.count)
                vm.step.setValue(stepEvent.count)
            }
            2 -> {
                val vm = target as PedometerViewModel
                val e = t as Throwable
                BuzzLog.e(vm.TAG, e)
            }
            // Turns a pop icon state request into hover view actions, logging under the companion
            // tag.
            3 -> {
                val hoverViewController = target as PopHoverViewController
                val popControlServicePopIconState = t as PopControlServicePopIconState
                val popIconStat = popControlServicePopIconState.state
                BuzzLog.d(tag, "PopControlServicePopIconState")
                when (popIconStat) {
                    PopIconState.COLLAPSE -> {
                        BuzzLog.d(
                            tag,
                            "popControlServicePopIconState PopIconState.COLLAPSE showPopIcon"
                        )
                        // COLLAPSE runs three steps in order: show the icon, collapse the current
                        // hover view, then refresh the icon.
                        hoverViewController.showPopIcon()
                        hoverViewController.collapseHoverView(hoverViewController.hoverView)
                        hoverViewController.refreshPopIcon()
                    }
                    // When the hover view is already CLOSED, a PopContentActivityCloseButton event
                    // is published on RxBus instead of hiding. A null hoverView gives a null state
                    // type and takes the else branch, where the safe call then skips hide.
                    PopIconState.HIDE -> if (hoverViewController.hoverView?.state?.stateType == HoverViewStateType.CLOSED) {
                        RxBus.publish(PopContentActivityCloseButton())
                    } else {
                        hoverViewController.hoverView?.hide()
                        BuzzLog.d(tag, "popControlServicePopIconState PopIconState.HIDE hoverView.hide")
                    }
                    PopIconState.CLOSE -> {
                        hoverViewController.hoverView?.close()
                        BuzzLog.d(tag, "popControlServicePopIconState PopIconState.CLOSE hoverView.close")
                    }
                    else -> {
                    }
                }
            }
            // Rebuilds feed filters from the remote config's first request data and restarts the
            // loader. Each filter stays null when its source list is null or empty, so
            // queryParams.categories = [] gives categoryInclusions = null rather than an empty
            // array. articleIncluded stays false unless an articleConfig is present.
            4 -> {
                val feedHandler = target as FeedHandler
                val feedRemoteConfig = t as FeedRemoteConfig
                val requestData = feedRemoteConfig.firstRequestData
                var articleIncluded = false
                var revenueTypeInclusions: Array<String>? = null
                var categoryInclusions: Array<String>? = null
                var cpsCategoryInclusions: Array<String>? = null
                if (requestData != null) {
                    val adConfig = requestData.adConfig
                    if (adConfig != null) {
                        val queryParams = adConfig.queryParams
                        val revenueTypes = queryParams.revenueTypes
                        if (revenueTypes != null && revenueTypes.size > 0) {
                            revenueTypeInclusions = revenueTypes.toTypedArray()
                        }
                        val categories = queryParams.categories
                        if (categories != null && categories.size > 0) {
                            categoryInclusions = categories.toTypedArray()
                        }
                        val cpsCategories = queryParams.cpsCategories
                        if (cpsCategories != null && cpsCategories.size > 0) {
                            cpsCategoryInclusions = cpsCategories.toTypedArray()
                        }
                    }
                    requestData.articleConfig?.let {
                        articleIncluded = it.enabled
                    }
                }
                // Earlier results and errors are cleared before the loader is reset and fetched
                // again.
                feedHandler.loadedItems = null
                feedHandler.loadError = null
                val feedListItemLoader =
                    feedHandler.loaderFactory.getFeedListItemLoader(feedHandler.feedConfig)
                feedListItemLoader.reset()
                // Fetches on the io scheduler and delivers on the main thread. Items go to
                // VideoConsumer case 4 and errors to BenefitConsumer case 8, both on the same
                // FeedHandler.
                feedListItemLoader.fetch(
                    true,
                    revenueTypeInclusions,
                    categoryInclusions,
                    cpsCategoryInclusions,
                    articleIncluded)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                    VideoConsumer(feedHandler, 4), BenefitConsumer(feedHandler, 8))
            }
            // The list cast is unchecked because of erasure, so a list of another element type
            // passes here and fails only where its elements are used as FeedListItem.
            5 -> {
                val repositoryImpl = target as FeedItemRepositoryImpl
                val feedItems = t as List<FeedListItem>
                repositoryImpl.cacheDataSource.save(feedItems)
            }
            // The loading flag is cleared first on both paths. Ads with an SDK creative are stored
            // as the raw ad and handed to load(). Other ads are kept as nativeAd, the error flag
            // is reset and the view shows them directly.
            6 -> {
                val presenter = target as FeedInterstitialPresenter
                val ad = t as NativeAd
                presenter.isLoadingAd = false
                if (ad.ad.creative is CreativeSdk) {
                    presenter.ad = ad.ad
                    presenter.load()
                } else {
                    presenter.nativeAd = ad
                    presenter.isErrorShown = false
                    presenter.view.showAd(ad)
                }
            }
            // Pushes tab names and tab visibility from the remote config into the view model.
            7 -> {
                val vm = target as FeedViewModel
                val feedRemoteConfig = t as FeedRemoteConfig
                vm.tabNames.setValue(feedRemoteConfig.tabNames)
                vm.isTabVisible.setValue(feedRemoteConfig.isTabUiEnabled)
            }
            // Starts auto-play only when no controller is currently playing. It scans
            // manager.controllers in order and stops at the first one whose state entry is true,
            // that is not finished, and whose play() returns true. play() is called only after the
            // earlier checks pass.
            8 -> {
                val manager = target as VideoPlayManager
                var isOnPlaying = false
                for (controller in manager.controllerStates.keys) {
                    if (controller.isPlaying()) {
                        isOnPlaying = true
                        break
                    }
                }
                if (!isOnPlaying) {
                    BuzzLog.d("VideoPlayManager", "playAny is called")
                    // An empty state map leaves nothing eligible, so the scan is skipped.
                    if (manager.controllerStates.isEmpty()) {
                        return
                    }
                    for (controller in manager.controllers) {
                        // A controller absent from controllerStates gives null and is skipped.
                        // Example: controllers [A, B] with states {A=false, B=true} skip A and
                        // call B.play().
                        val isAutoPlay = manager.controllerStates[controller]
                        if (isAutoPlay != null && isAutoPlay && !controller.isFinished() && controller.play()) {
                            return
                        }
                    }
                }
            }
            else -> {
                // Reached for every caseId outside 0 to 8. It wraps the impression list in a Maybe
                // that emits it and assigns that Maybe to the client's b field.
                val client = target as com.google.firebase.inappmessaging.internal.ImpressionStorageClient
                val response = t as com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList
                client.b = io.reactivex.Maybe.just(response)
            }
        }
    }

    companion object {
        /**
         * Tag shared by all log messages of the pop icon branch.
         */
        private val tag = "PopHoverViewController"
    }
}
