/*
 * Wraps the blocking AdvertisingIdClient lookup in a Single. subscribeAdId runs on the subscribing
 * thread and emits the id, or an empty string when ad tracking is limited or the id is null. A
 * failed lookup goes to onError, and nothing is emitted once the subscriber has disposed.
 */
package com.zenvitec.lib.auth.repo

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * The device's advertising id (from Google Play services); empty when the user limited ad tracking.
 */
class AdIdDataSourceImpl(private val context: Context) {
    fun getAdId(): Single<String> = Single.create { subscribeAdId(this, it) }

    companion object {
        @JvmStatic
        fun subscribeAdId(dataSource: AdIdDataSourceImpl, emitter: SingleEmitter<in String>) {
            try {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(dataSource.context)
                val adId = if (info.isLimitAdTrackingEnabled) "" else info.id ?: ""
                if (!emitter.isDisposed) emitter.onSuccess(adId)
            } catch (e: Exception) {
                if (!emitter.isDisposed) emitter.onError(e)
            }
        }
    }
}
