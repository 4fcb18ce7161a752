/*
 * Creation is deferred: each subscription runs a new BannerProviderTask given the load data, the
 * context and 0.
 */
package com.zenvitec.adnadloader

import android.content.Context
import io.reactivex.Single

class SdkBannerProviderFactory {

    fun create(context: Context, adnAdLoadData: AdnAdLoadData): Single<SdkBannerProvider> {
        return Single.create(BannerProviderTask(adnAdLoadData, context, 0))
    }

    companion object

}
