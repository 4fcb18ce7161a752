/*
 * Handles a failed interstitial ad load for FeedViewModel: for either code it marks the load as
 * failed, then sets isProcessing back to false, ending the busy state that loadInterstitialAd
 * starts.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import io.reactivex.functions.Consumer

class FeedRetryConsumer(
        private val viewModel: FeedViewModel,
        private val handlerType: Int
) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        when (handlerType) {
            0 -> viewModel.isInterstitialAdLoadFailure.value = true
            else -> {
                viewModel.isInterstitialAdLoadFailure.value = true
            }
        }
        viewModel.isProcessing.value = false
    }
}
