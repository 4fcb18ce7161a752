package com.solnerix.crispylib

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.google.android.gms.ads.AdRequest
import com.solnerix.subwaymaster.R

/**
 * On the first layout of the landscape banner container: gives the landscape banner its unit and
 * a size as wide as the container, and loads it.
 */
class LandscapeAdLayoutListener(
    private val host: AdController,
    private val adLayoutLandscape: LinearLayout
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        adLayoutLandscape.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val banner = host.secondaryBanner ?: return
        banner.adUnitId = host.getActivity().getString(R.string.bannerUnitID1)
        banner.setAdSize(bannerAdSize(host.getActivity(), adLayoutLandscape.width))
        banner.loadAd(AdRequest.Builder().build())
    }
}
