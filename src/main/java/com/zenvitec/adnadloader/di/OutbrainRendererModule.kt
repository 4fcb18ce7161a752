/*
 * Prepares Outbrain loading by registering the SDK with the publisher id and building a request
 * from the referral URL and placement id. The renderer comes from OutbrainAdLoader unchanged.
 */
package com.zenvitec.adnadloader.di

import android.content.Context
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.outbrain.OutbrainAdLoader
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.outbrain.OBSDK.Outbrain
import io.reactivex.Single

object OutbrainRendererModule {
    const val OUTBRAIN = "OUTBRAIN"

    fun providesOutbrainRequest(
            context: Context,
            adnAdLoadData: AdnAdLoadData
    ): OBRequest {
        // Registration runs every time a request is built, so it always precedes any fetch made
        // with the returned OBRequest.
        Outbrain.register(context, adnAdLoadData.publisherId)
        return OBRequest(adnAdLoadData.referralUrl, adnAdLoadData.placementId)
    }

    fun providesOutbrainRenderer(
            outbrainAdLoader: OutbrainAdLoader
    ): Single<SdkRenderer> {
        return outbrainAdLoader.createRenderer()
    }
}
