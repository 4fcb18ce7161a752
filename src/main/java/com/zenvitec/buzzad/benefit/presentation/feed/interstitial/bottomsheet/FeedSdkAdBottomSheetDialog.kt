/*
 * SDK-ad variant of the interstitial sheet. Once injected, it dismisses itself when the view model
 * has no SDK ad. Otherwise it observes interstitialSdkAd with a PottoActionObserver for the view's
 * lifecycle, passing along the saved state.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet

import android.os.Bundle
import android.view.View
import com.zenvitec.buzzad.benefit.pop.potto.PottoActionObserver

class FeedSdkAdBottomSheetDialog: FeedInterstitialAdBottomSheetDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops here when the base class dismissed the sheet for a missing unit id.
        if (!isInjected) return

        if (viewModel.interstitialSdkAd.value == null) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isInjected) return
        viewModel.interstitialSdkAd.observe(
            viewLifecycleOwner,
            PottoActionObserver(this, savedInstanceState, 1),
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
