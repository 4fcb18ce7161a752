/*
 * Declares a component, built per Context and AdnAdLoadData through its Factory, that hands out
 * the AdFit and Outbrain renderers, each as a Single emitting one SdkRenderer.
 */
package com.zenvitec.adnadloader.di

import android.content.Context
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.SdkRenderer
import io.reactivex.Single

interface SdkRendererFactoryComponent {
    interface Factory {
        fun create(
                context: Context,
                adnAdLoadData: AdnAdLoadData): SdkRendererFactoryComponent
    }

    fun getAdFitRenderer(): Single<SdkRenderer>

    fun getOutbrainRenderer(): Single<SdkRenderer>
}
