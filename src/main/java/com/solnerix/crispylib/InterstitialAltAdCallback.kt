package com.solnerix.crispylib

import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Full-screen callback of interstitial slot B: once the ad is closed the slot is emptied, so the
 * next map change loads a new one into it.
 */
class InterstitialAltAdCallback(private val host: MainActivity2) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        host.interstitialAltAd = null
    }
}
