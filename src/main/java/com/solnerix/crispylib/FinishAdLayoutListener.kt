package com.solnerix.crispylib

import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.solnerix.subwaymaster.R

/**
 * On the first layout of the finish screen's ad frame: its new banner gets FinishAdListener (which
 * hides the progress indicator when the ad loads or fails), the unit and the medium rectangle
 * size, and is loaded.
 */
class FinishAdLayoutListener(private val host: AdController) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        host.getActivity().findViewById<FrameLayout>(R.id.adLayoutFinish)
            .viewTreeObserver.removeOnGlobalLayoutListener(this)
        val banner = host.adView ?: return
        banner.adListener = FinishAdListener(host)
        banner.adUnitId = host.getActivity().getString(R.string.bannerUnitID1)
        banner.setAdSize(AdSize.MEDIUM_RECTANGLE)
        banner.loadAd(AdRequest.Builder().build())
    }
}
