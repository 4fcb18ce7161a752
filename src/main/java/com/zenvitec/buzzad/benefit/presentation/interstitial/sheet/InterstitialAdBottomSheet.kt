/*
 * Builds its InterstitialAdContent in onCreateView. onViewCreated then reads the unit ID from the
 * arguments and starts one native-ad load. The result is bound only if the view still exists, and
 * a load error dismisses the sheet. newInstance creates the sheet with the ID already in its
 * arguments.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdContent
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.lib.BuzzLog

/**
 * Interstitial ad shown as a bottom sheet: one native ad of the unit in ARG_UNIT_ID. It closes
 * with its close button, or right away when no ad can be loaded.
 */
class InterstitialAdBottomSheet : BottomSheetDialogFragment() {
    /**
     * This is non-null only between onCreateView and onDestroyView, so a load that finishes after
     * the view is gone binds nothing.
     */
    private var content: InterstitialAdContent? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = InterstitialAdContent(inflater.context)
        content = created
        created.binding.interstitialAdCloseButton.setOnClickListener { dismiss() }
        return created.nativeAdView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val unitId = arguments?.getString(ARG_UNIT_ID)
        if (unitId.isNullOrEmpty()) {
            BuzzLog.e(TAG, "Unit ID should be set for InterstitialAdBottomSheet.")
            dismiss()
            return
        }
        NativeAdLoader(unitId).loadAd(object : NativeAdLoader.OnAdLoadedListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                content?.bind(nativeAd)
            }

            override fun onLoadError(error: AdError) {
                BuzzLog.e(TAG, "Failed to load an interstitial ad", error)
                // Dismiss is skipped once the fragment is no longer added, for example when the
                // user closed the sheet before the error arrived.
                if (isAdded) {
                    dismiss()
                }
            }
        })
    }

    override fun onDestroyView() {
        // Dropping the content releases the view tree it holds. The fragment can outlive its view,
        // so the tree would otherwise stay reachable.
        content = null
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "InterstitialAdBottomSheet"
        const val ARG_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.interstitial.sheet.InterstitialAdBottomSheet.ARG_UNIT_ID"

        @JvmStatic
        fun newInstance(unitId: String): InterstitialAdBottomSheet = InterstitialAdBottomSheet().apply {
            // Keeping the ID in the arguments lets a recreated fragment read it again in
            // onViewCreated.
            arguments = Bundle().apply { putString(ARG_UNIT_ID, unitId) }
        }
    }
}
