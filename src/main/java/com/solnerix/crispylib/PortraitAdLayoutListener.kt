package com.solnerix.crispylib

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.google.android.gms.ads.AdRequest
import com.solnerix.subwaymaster.R

/**
 * On the first layout of the portrait banner container: gives the banner its unit and a size as
 * wide as the container, and loads it.
 */
class PortraitAdLayoutListener(
    private val host: AdController,
    private val adLayout: LinearLayout
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        adLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val banner = host.bannerAd ?: return
        banner.adUnitId = host.getActivity().getString(R.string.bannerUnitID1)
        banner.setAdSize(bannerAdSize(host.getActivity(), adLayout.width))
        banner.loadAd(AdRequest.Builder().build())
    }
}
