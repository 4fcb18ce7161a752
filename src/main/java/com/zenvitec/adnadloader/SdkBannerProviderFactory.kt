package com.zenvitec.adnadloader

import android.content.Context
import io.reactivex.p

class SdkBannerProviderFactory {

    fun create(context: Context, adnAdLoadData: AdnAdLoadData): p<SdkBannerProvider> {
        // The provider is produced by BannerProviderTask through p.f, not constructed here.
        return p.f(BannerProviderTask(adnAdLoadData, context, 0))
    }

    companion object

}
