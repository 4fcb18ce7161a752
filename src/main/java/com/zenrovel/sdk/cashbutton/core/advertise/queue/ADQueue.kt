/*
 * Runs a fallback chain of ad loaders one at a time, where each entry pairs a loader type with a
 * placement ID. Callers fill the FIFO with add, and requestAD then polls the head, builds the
 * matching loader through loadFactory and starts it. Each loader reports back through the
 * IADLoaderCallback overrides. A load is handed to the owner, an ordinary failure releases the
 * loader and tries the next entry, and an empty queue reports failure with the default code.
 * onPause, onResume and release act only on the loader currently held, so they do nothing before
 * the first poll or after code 9999.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial.InterstitialBackfillLoader
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial.InterstitialLoader
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial.InterstitialNativeLoader
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial.InterstitialVideoLoader
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.rewardvideo.RewardVideoLoader
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import java.util.LinkedList
import java.util.Queue

internal class ADQueue(private val activity: Activity, private val callback: IADQueueCallback) :
    IADLoaderCallback {

    companion object {
        const val NAME = "ADQueue"
    }

    /**
     * poll removes from the head, so each entry is tried at most once per queue, in insertion
     * order.
     */
    private val loaderQueue: Queue<Pair<ADLoaderType, String>> = LinkedList()
    /**
     * Holds only the latest loader built; both failure branches release it before it is replaced
     * or cleared.
     */
    private var currentADQueue: ADLoaderBase? = null

    internal fun add(item: Pair<ADLoaderType, String>) {
        LogTracer.i { "$NAME -> add -> { loaderType: ${item.first.name}, placementID: ${item.second} }" }
        loaderQueue.add(item)
    }

    internal fun add(items: List<Pair<ADLoaderType, String>>) {
        items.forEach {
            LogTracer.i { "$NAME -> add(list) -> { loaderType: ${it.first.name}, placementID: ${it.second} }" }
            loaderQueue.add(Pair(it.first, it.second))
        }
    }

    fun onPause(): Unit? = currentADQueue?.onPause()

    fun onResume(): Unit? = currentADQueue?.onResume()

    fun release(): Unit? = currentADQueue?.release()

    fun requestAD() {
        poll()
    }

    override fun onClosed(isClosed: Boolean) {
        LogTracer.i { "$NAME -> IADLoaderCallback -> onClosed" }
        callback.onComplete(isClosed)
    }

    override fun onFailed(errorCode: Int) {
        LogTracer.i { "$NAME -> IADLoaderCallback -> onFailed($errorCode)" }
        when (errorCode) {
            // this code drops the remaining queue instead of trying the next loader
            9999 -> {
                currentADQueue?.release()
                currentADQueue = null
                loaderQueue.clear()
                callback.onFailed(errorCode)
            }

            else -> {
                // Take the entries [INTERSTITIAL_VIDEO, INTERSTITIAL]. A failure of the video
                // loader starts the INTERSTITIAL loader, and a second failure leaves the queue
                // empty, so poll reports onFailed with code 0.
                currentADQueue?.release()
                currentADQueue = null
                poll()
            }
        }
    }

    override fun onLoaded() {
        // The live loader goes to the owner, which decides when to show it; if none is held, the
        // next entry is tried instead.
        currentADQueue?.let {
            LogTracer.i { "$NAME -> IADLoaderCallback -> onLoaded" }
            callback.onLoaded(it)
        } ?: run {
            poll()
        }
    }

    override fun onOpened() {
        LogTracer.i { "$NAME -> IADLoaderCallback -> onOpened" }
        callback.onOpened()
    }

    private fun poll() {
        when (val item = loaderQueue.poll()) {
            null -> {
                LogTracer.i { "$NAME -> poll -> queue empty" }
                // No argument is passed, so the owner receives the default error code 0.
                callback.onFailed()
            }

            else -> {
                currentADQueue = loadFactory(item)
                currentADQueue?.requestAD()
            }
        }
    }

    private fun createBackfillBanner(
        adPlacementID: String
    ): InterstitialBackfillLoader = InterstitialBackfillLoader(activity, adPlacementID, this)

    private fun createInterstitial(adPlacementID: String): InterstitialLoader = InterstitialLoader(activity, adPlacementID, this)

    private fun createInterstitialNative(adPlacementID: String): InterstitialNativeLoader = InterstitialNativeLoader(activity, adPlacementID, this)

    private fun createInterstitialVideo(adPlacementID: String): InterstitialVideoLoader = InterstitialVideoLoader(activity, adPlacementID, this)

    private fun createRewardVideo(adPlacementID: String): RewardVideoLoader = RewardVideoLoader(activity, adPlacementID, this)

    /**
     * Each loader is built with this queue as its callback, so its results come back through the
     * overrides above.
     */
    private fun loadFactory(item: Pair<ADLoaderType, String>): ADLoaderBase = when (item.first) {
        ADLoaderType.INTERSTITIAL_VIDEO -> createInterstitialVideo(item.second)
        ADLoaderType.INTERSTITIAL -> createInterstitial(item.second)
        ADLoaderType.INTERSTITIAL_NATIVE -> createInterstitialNative(item.second)
        ADLoaderType.INTERSTITIAL_BACKFILL -> createBackfillBanner(item.second)
        ADLoaderType.REWARD_VIDEO -> createRewardVideo(item.second)
        else -> throw NoWhenBranchMatchedException()
    }
}
