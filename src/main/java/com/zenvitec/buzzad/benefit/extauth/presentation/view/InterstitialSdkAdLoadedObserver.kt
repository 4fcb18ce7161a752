package com.zenvitec.buzzad.benefit.extauth.presentation.view

import android.app.Activity
import androidx.lifecycle.Observer
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryFragment
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * Observer shared by several screens; [kind] selects the handler: 1 closes the opt-in sheet's activity, 2 shows
 * the step history's ad.
 */
class InterstitialSdkAdLoadedObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> (target as Activity).finish()
            else -> (target as PedometerHistoryFragment).pedometerAdAdapter.setAds(arrayListOf(value as NativeAd))
        }
    }
}
