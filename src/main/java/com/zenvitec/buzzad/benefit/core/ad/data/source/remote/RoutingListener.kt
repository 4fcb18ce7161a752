/*
 * Emits one value into a Single, chosen by kind. Kind 1 loads ads for the unit id held in target
 * and emits the first ad. Every other kind treats target as a NotificationWorker and runs a Maybe
 * chain: its success goes to one handler and its error to another, both built with kind 3 and the
 * same emitter, while an empty Maybe completes the Single.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import androidx.work.ListenableWorker
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdType
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.ad.ResultConsumer
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.core.usercontext.data.repository.UserContextCallbackDispatcher
import com.zenvitec.buzzad.benefit.core.video.VideoCallbackRouter
import com.zenvitec.buzzad.benefit.presentation.notification.NotificationWorker
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Single source shared by several callers; [kind] selects what [target] produces.
 */
class RoutingListener(private val target: Any, private val kind: Int) : SingleOnSubscribe<Any?> {
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        when (kind) {
            // One banner ad of the unit named by target.
            1 -> AdsLoader(target as String).load(object : AdsLoader.OnAdsLoadedListener {
                override fun onAdsLoaded(ads: Collection<Ad>) {
                    val ad = ads.firstOrNull()
                    // An empty list fails with EMPTY_RESPONSE; tryOnError drops an error that
                    // arrives after the Single is done or disposed instead of passing it to the
                    // global error handler.
                    if (ad == null) emitter.tryOnError(AdError(ApiException.ErrorType.EMPTY_RESPONSE)) else emitter.onSuccess(ad)
                }

                override fun onError(exception: AdError) {
                    emitter.tryOnError(exception)
                }
            }, AdRequestConfig.Builder().supportedTypes(listOf(AdType.SDK_BANNER_LARGE)).count(1).build())
            // The push worker's run: notify or clear as its state says; the work always succeeds.
            else -> {
                // Any kind other than 1 lands here, so target must then be a NotificationWorker or
                // the cast throws.
                val worker = target as NotificationWorker
                // Single.just(Unit) makes the first step run on subscription, with Unit passed to
                // the dispatcher's apply and the result cast to Maybe.
                Single.just(Unit)
                    .flatMapMaybe { UserContextCallbackDispatcher(worker, 2).apply(it) as Maybe<Any> }
                    .subscribe(
                        VideoCallbackRouter(worker, emitter, 3),
                        ResultConsumer(worker, emitter, 3),
                    ) { emitter.onSuccess(ListenableWorker.Result.success()) }
            }
        }
    }
}
