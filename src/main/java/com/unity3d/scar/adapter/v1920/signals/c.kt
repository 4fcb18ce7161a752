/*
 * Collects query signals for interstitial and rewarded ad unit ids. Every id gets a fresh b entry
 * stored in the map of the shared a0 and a query started with an f request, its format and an
 * adapter holding that entry and a shared countdown. Once all queries have started, the
 * countdown's c receives an inner runnable. That runnable reads every entry in the map and sends
 * the handler either JSON of the signals, an error or an empty string.
 */
package com.unity3d.scar.adapter.v1920.signals

import android.content.Context
import com.android.billingclient.api.k
import com.google.android.gms.ads.f
import com.google.android.gms.ads.nonagon.signalgeneration.a0
import com.unity3d.services.ads.gmascar.handlers.SignalsHandler
import org.json.JSONObject

class c(generator: a0) : k {

    companion object {
        /**
         * Companion field shared by every instance; each constructor call replaces it, and both a
         * and the inner runnable read its map.
         */
        lateinit var a: a0
    }

    init {
        a = generator
    }

    override fun w7(
        context: Context,
        interstitialAdUnitIds: Array<String>,
        rewardedAdUnitIds: Array<String>,
        handler: SignalsHandler
    ) {
        // Two interstitial ids and one rewarded id mean three a() calls and three queries before c
        // is reached.
        val collectionCountdown = com.unity3d.scar.adapter.common.a()
        interstitialAdUnitIds.forEach { adUnitId ->
            collectionCountdown.a()
            a(
                context,
                adUnitId,
                com.google.android.gms.ads.b.INTERSTITIAL,
                collectionCountdown
            )
        }
        rewardedAdUnitIds.forEach { adUnitId ->
            collectionCountdown.a()
            a(
                context,
                adUnitId,
                com.google.android.gms.ads.b.REWARDED,
                collectionCountdown
            )
        }

        // Reached only after every query has been started.
        collectionCountdown.c(a(handler))
    }

    fun a(
        context: Context,
        adUnitId: String,
        adFormat: com.google.android.gms.ads.b,
        collectionCountdown: com.unity3d.scar.adapter.common.a
    ) {
        val request = f(f.a())
        val signalEntry = b(adUnitId)
        val queryAdapter = com.unity3d.scar.adapter.v1920.signals.a(signalEntry, collectionCountdown)

        (Companion.a.a as MutableMap<String, b>)[adUnitId] = signalEntry
        com.google.android.gms.ads.query.b.a(
            context,
            adFormat,
            request,
            queryAdapter
        )
    }

    inner class a(@JvmField var a: SignalsHandler) : Runnable {
        override fun run() {
            val signalMap = HashMap<String?, String?>()
            var error: String? = null
            for (value in (c.Companion.a.a as Map<*, *>).values) {
                val signalEntry = value as b
                // The entry's a field is the key, and a null b still adds that key with a null
                // value.
                signalMap[signalEntry.a] = signalEntry.b?.b()
                // Only the last non-null c in iteration order is kept.
                signalEntry.c?.let { queryError ->
                    error = queryError
                }
            }

            if (signalMap.isNotEmpty()) {
                this.a.onSignalsCollected(JSONObject(signalMap).toString())
            } else {
                val failure = error
                // With no entries and no recorded error, an empty string is reported as the
                // collected signals, not as a failure.
                if (failure == null) {
                    this.a.onSignalsCollected("")
                } else {
                    this.a.onSignalsCollectionFailed(failure)
                }
            }
        }
    }
}
