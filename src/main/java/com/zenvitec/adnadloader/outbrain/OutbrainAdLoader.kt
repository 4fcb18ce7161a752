/*
 * Turns Outbrain's callback-based fetchRecommendations into an RxJava Single that yields an
 * OutbrainRenderer. createRenderer defers the fetch to subscription time, so each subscriber makes
 * its own request through subscribeLoad. Both listener callbacks check disposal first, so a
 * cancelled subscriber gets neither a result nor an error.
 */
package com.zenvitec.adnadloader.outbrain

import com.outbrain.OBSDK.Entities.OBRecommendationsResponse
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.outbrain.OBSDK.Outbrain
import com.outbrain.OBSDK.RecommendationsListener
import com.zenvitec.adnadloader.SdkAdLoader
import com.zenvitec.adnadloader.SdkRenderer
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Loads an Outbrain recommendation for the request and gives its renderer.
 */
class OutbrainAdLoader(val request: OBRequest) : SdkAdLoader {
    /**
     * Single.create runs the lambda once per subscription, not when createRenderer is called.
     */
    override fun createRenderer(): Single<SdkRenderer> = Single.create { subscribeLoad(this, it) }

    companion object {
        /** Fetches the recommendations; the first one becomes the renderer, none is an error. */
        @JvmStatic
        fun subscribeLoad(loader: OutbrainAdLoader, emitter: SingleEmitter<in SdkRenderer>) {
            Outbrain.fetchRecommendations(loader.request, object : RecommendationsListener {
                override fun onOutbrainRecommendationsSuccess(response: OBRecommendationsResponse) {
                    if (emitter.isDisposed) return
                    // Only the first recommendation is used; the others in the response are
                    // ignored.
                    val recommendation = response.all.firstOrNull()
                    if (recommendation == null) {
                        emitter.onError(IllegalStateException("No Outbrain recommendation"))
                    } else {
                        emitter.onSuccess(OutbrainRenderer(recommendation))
                    }
                }

                override fun onOutbrainRecommendationsFailure(e: Exception) {
                    if (!emitter.isDisposed) emitter.onError(e)
                }
            })
        }
    }
}
