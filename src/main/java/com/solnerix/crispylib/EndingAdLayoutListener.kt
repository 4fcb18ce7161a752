package com.solnerix.crispylib

import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.solnerix.subwaymaster.R
import kotlin.jvm.internal.Ref

/**
 * On the first layout of the ending popup's ad frame: gives its banner the unit and the medium
 * rectangle size of a popup ad, and loads it.
 */
class EndingAdLayoutListener(
    private val host: AdController,
    private val adEndingView: Ref.ObjectRef<FrameLayout>
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        adEndingView.element.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val banner = host.tertiaryBanner ?: return
        banner.adUnitId = host.getActivity().getString(R.string.bannerUnitID1)
        banner.setAdSize(AdSize.MEDIUM_RECTANGLE)
        banner.loadAd(AdRequest.Builder().build())
    }
}
