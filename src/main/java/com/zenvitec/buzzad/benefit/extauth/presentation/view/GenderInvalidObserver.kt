package com.zenvitec.buzzad.benefit.extauth.presentation.view

import android.view.View
import androidx.lifecycle.Observer
import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/** Observer shared by several screens; kind 1 binds the loaded ad into the potto screen's ad holder and shows it. */
class GenderInvalidObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        (target as PottoFragment).pottoAdViewHolder.bind(value as NativeAd)
        target.binding?.nativeAdContainer?.visibility = View.VISIBLE
    }
}
