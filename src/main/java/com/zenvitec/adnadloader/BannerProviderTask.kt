package com.zenvitec.adnadloader

import android.content.Context
import com.zenvitec.adnadloader.adfit.AdFitBannerProvider
import com.zenvitec.adnadloader.five.FiveBannerProvider
import com.zenvitec.adnadloader.igaworks.IgaworksBannerProvider
import com.zenvitec.adnadloader.igaworks.IgaworksNativeBannerProvider
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Gives the banner provider of the ad network the load data names, loaded (kind 0, from
 * [SdkBannerProviderFactory.create]); a network without banners, or without an ad, fails the single.
 */
class BannerProviderTask(
    private val adnAdLoadData: AdnAdLoadData,
    private val context: Context,
    private val kind: Int
) : SingleOnSubscribe<SdkBannerProvider> {
    override fun subscribe(emitter: SingleEmitter<SdkBannerProvider>) {
        when (kind) {
            else -> {
                val provider: SdkBannerProvider? = when (adnAdLoadData.type) {
                    AdnAdLoadData.AdnNetwork.ADFIT_BANNER -> AdFitBannerProvider(adnAdLoadData)
                    AdnAdLoadData.AdnNetwork.FIVE_BANNER -> FiveBannerProvider(adnAdLoadData)
                    AdnAdLoadData.AdnNetwork.IGAWORKS_BANNER -> IgaworksBannerProvider(adnAdLoadData)
                    AdnAdLoadData.AdnNetwork.IGAWORKS_NATIVE -> IgaworksNativeBannerProvider(adnAdLoadData)
                    else -> null
                }
                if (emitter.isDisposed) return
                if (provider != null) {
                    // the provider is handed on once its network has filled it
                    emitter.setDisposable(provider.load(context).subscribe({ emitter.onSuccess(provider) }, { emitter.tryOnError(it) }))
                } else {
                    emitter.onError(IllegalArgumentException("No banner provider for ${adnAdLoadData.type}"))
                }
            }
        }
    }
}
