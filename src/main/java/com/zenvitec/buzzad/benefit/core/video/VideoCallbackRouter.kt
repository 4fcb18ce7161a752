/*
 * Routes values from RxJava to one of five callbacks, like the single-owner consumer, but also
 * holds a second value, extra, whose type depends on caseIndex. Cases 1 and 2 form a chain. Case 1
 * gets a NativeAd from the feed, and if its creative is SDK-backed it starts an SDK load and
 * subscribes a new router with case 2, which captures the same view model and ad. Case 2 then
 * publishes the renderer together with that ad. The other cases finish a reward postback, complete
 * a notification worker's Single, and report reward postback errors to a Store.
 */
package com.zenvitec.buzzad.benefit.core.video

import android.content.Context

import androidx.work.ListenableWorker

import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedRetryConsumer
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.notification.NotificationWorker
import com.zenvitec.buzzvideo.middlewares.RewardMiddleware
import com.zenvitec.buzzvideo.model.NetworkType
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.lib.BuzzLog

import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate

import retrofit2.Response

/**
 * RxJava consumer that runs one of several callbacks, chosen by [caseIndex],
 * with two captured values.
 */
@Suppress("UNCHECKED_CAST")
class VideoCallbackRouter(
    val owner: Any,
    val extra: Any,
    val caseIndex: Int
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (caseIndex) {
            0 -> {
                val listener = owner as VideoPostbackRequest.Listener
                val dispatcher = extra as VideoEventDispatcher
                val response = value as Response<*>
                val statusCode = response.code()
                // Only exactly 200 counts as success, so 201 or 204 take the failure path with an
                // error built from that status code.
                if (statusCode == 200) {
                    listener.onSuccess(response)
                } else {
                    val error = dispatcher.errorFactory.createWithStatusCode(statusCode)
                    listener.onFailure(error)
                }
            }
            1 -> {
                val viewModel = owner as FeedViewModel
                val context = extra as Context
                val addedAd = value as NativeAd
                // If creative is null, the type check is false and the ad is shown as a native
                // interstitial.
                if (addedAd.ad.creative is CreativeSdk) {
                    val ad = addedAd.ad
                    // isProcessing stays true from here until case 2 or the retry consumer handles
                    // the SDK result.
                    viewModel.isProcessing.value = true
                    viewModel.feedInterstitialAdLoader.loadAdFromSdk(
                        context, ad.creative as CreativeSdk)
                        .subscribe(
                            ConsumerSingleObserver<SdkRenderer>(
                                VideoCallbackRouter(viewModel, ad, 2),
                                FeedRetryConsumer(viewModel, 1)
                            )
                        )
                } else {
                    viewModel.interstitialNativeAd.value = addedAd
                    viewModel.isInterstitialNativeAdLoaded.value = true
                    viewModel.isProcessing.value = false
                }
            }
            2 -> {
                val viewModel = owner as FeedViewModel
                val ad = extra as Ad
                val renderer = value as SdkRenderer
                // Both the SDK interstitial pair and the loaded flag are set before isProcessing
                // is cleared.
                viewModel.interstitialSdkAd.value = Pair(renderer, ad)
                viewModel.isInterstitialSdkAdLoaded.value = true
                viewModel.isProcessing.value = false
            }
            3 -> {
                val worker = owner as NotificationWorker
                val emitter = extra as SingleEmitter<*>
                val result = value as Boolean
                BuzzLog.d(worker.logTag, "BuzzAdPush createWork onSuccess result $result")
                // The Boolean result is only logged, so both true and false complete the Single
                // with Result.success().
                val singleEmitter = emitter as SingleEmitter<ListenableWorker.Result>
                // If the emitter has already been disposed, nothing is emitted.
                if (!singleEmitter.isDisposed) {
                    singleEmitter.onSuccess(ListenableWorker.Result.success())
                }
            }
            else -> {
                val middleware = owner as RewardMiddleware<*>
                val store = extra as Store<*>
                val throwable = value as Throwable
                // Both branches dispatch an error with the same NetworkType and the same false
                // flag. Only the connected case carries the throwable.
                if (middleware.isNetworkConnected) {
                    val errorType = NetworkType.RequestRewardPostback
                    val error = VideoError.NetworkErrorOnConnected(errorType, throwable)
                    store.dispatch(ErrorEvents.Error(error, false))
                } else {
                    val errorType = NetworkType.RequestRewardPostback
                    val error = VideoError.NetworkDisconnected(errorType)
                    store.dispatch(ErrorEvents.Error(error, false))
                }
                // The listener is told and isRewardRequesting is cleared whether or not the
                // network was connected.
                middleware.videoRewardEventListener.onFailure(throwable)
                middleware.isRewardRequesting = false
            }
        }
    }
}
