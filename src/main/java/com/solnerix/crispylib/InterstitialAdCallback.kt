package com.solnerix.crispylib

import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Full-screen callback of interstitial slot A: once the ad is closed the slot is emptied, so the
 * next map change loads a new one into it.
 */
class InterstitialAdCallback(private val host: MainActivity2) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        host.interstitialAd = null
    }
}
