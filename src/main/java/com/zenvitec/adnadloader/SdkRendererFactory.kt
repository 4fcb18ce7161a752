package com.zenvitec.adnadloader

import android.content.Context
import com.zenvitec.adnadloader.di.DaggerSdkRendererFactoryComponent
import io.reactivex.Single

/**
 * Loads a native ad of the network the load data names and gives its renderer.
 */
class SdkRendererFactory(private val context: Context) {
    fun create(adnAdLoadData: AdnAdLoadData): Single<SdkRenderer> {
        val component = DaggerSdkRendererFactoryComponent.factory().create(context, adnAdLoadData)
        return when (adnAdLoadData.type) {
            AdnAdLoadData.AdnNetwork.ADFIT_NATIVE -> component.getAdFitRenderer()
            AdnAdLoadData.AdnNetwork.OUTBRAIN -> component.getOutbrainRenderer()
            else -> Single.error(IllegalArgumentException("No native renderer for ${adnAdLoadData.type}"))
        }
    }
}
