package com.zenvitec.buzzad.benefit.core.auth

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Single

/**
 * Reads the Google advertising id once; later calls get the cached value.
 */
class LoadAdIdUseCase {
    fun execute(context: Context): Single<AdvertisingIdClient.Info> =
        Single.create<Any?>(CallbackAdapter(context, 0)).map { it as AdvertisingIdClient.Info }

    companion object {
        @JvmStatic
        var cachedAdId: AdvertisingIdClient.Info? = null
    }
}
