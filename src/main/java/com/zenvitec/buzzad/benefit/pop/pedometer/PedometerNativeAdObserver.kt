package com.zenvitec.buzzad.benefit.pop.pedometer

import android.view.View

import androidx.lifecycle.Observer

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

internal class PedometerNativeAdObserver(private val fragment: PedometerFragment) : Observer<NativeAd> {
    /**
     * 받아온 광고를 어댑터에 세팅하고 광고 영역을 보여준다.
     * @param ad 받아온 [NativeAd]
     */
    override fun onChanged(ad: NativeAd?) {
        // binding must still exist here or this throws. The adapter gets a one-item list holding
        // the ad, which may be null.
        with(fragment.binding!!) {
            nativeAdContainer.visibility = View.VISIBLE
            fragment.pedometerAdAdapter.setAds(listOfNotNull(ad))
        }
    }
}
