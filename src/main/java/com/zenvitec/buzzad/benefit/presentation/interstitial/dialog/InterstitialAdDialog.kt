/*
 * Reads the unit ID from its intent, sets an InterstitialAdContent as its content view, wires the
 * close button to finish and starts one native-ad load. A loaded ad is bound into the content, and
 * a load error ends the screen.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial.dialog

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdContent
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.lib.BuzzLog

/**
 * Interstitial ad shown as a dialog-styled screen: one native ad of the unit in EXTRA_UNIT_ID.
 * It closes with its close button, or right away when no ad can be loaded.
 */
class InterstitialAdDialog : AppCompatActivity() {
    private lateinit var content: InterstitialAdContent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val unitId = intent.getStringExtra(EXTRA_UNIT_ID)
        // A missing or empty extra ends the screen before content is set. Nothing else in onCreate
        // runs, and content stays uninitialised.
        if (unitId.isNullOrEmpty()) {
            BuzzLog.e(TAG, "Unit ID should be set for InterstitialAdDialog.")
            finish()
            return
        }
        content = InterstitialAdContent(this)
        setContentView(content.nativeAdView)
        content.binding.interstitialAdCloseButton.setOnClickListener { finish() }
        NativeAdLoader(unitId).loadAd(object : NativeAdLoader.OnAdLoadedListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                // The load can answer after the user has already closed the screen, and binding is
                // skipped in that case.
                if (!isFinishing) {
                    content.bind(nativeAd)
                }
            }

            override fun onLoadError(error: AdError) {
                BuzzLog.e(TAG, "Failed to load an interstitial ad", error)
                finish()
            }
        })
    }

    companion object {
        private const val TAG = "InterstitialAdDialog"
        /**
         * Callers put the unit ID under this key in the intent that starts the screen.
         */
        const val EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.interstitial.dialog.InterstitialAdDialog.EXTRA_UNIT_ID"
    }
}
