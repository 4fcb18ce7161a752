/*
 * Applies each potto update to the fragment. While a draw is still possible, it stops watching
 * potto and loads the native ad; otherwise it shows the placeholder in place of the ad.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.view.View
import androidx.lifecycle.Observer
import com.zenvitec.buzzad.benefit.pop.potto.model.Potto

internal class PottoStateObserver(private val fragment: PottoFragment, private val viewModel: PottoViewModel) :
    Observer<Potto> {
    override fun onChanged(potto: Potto) {
        fragment.updateDailyStatus(potto)

        if (potto.drawable) {
            // removeObservers drops every potto observer bound to the fragment's lifecycle, so
            // load runs only for the first drawable state.
            viewModel.potto.removeObservers(fragment)
            viewModel.load()
        } else {
            // The fragment's binding must be non-null whenever an update arrives.
            fragment.binding!!.placeholderLayout.visibility = View.VISIBLE
            fragment.binding!!.nativeAdContainer.visibility = View.GONE
            fragment.updatePlaceHolder(potto)
        }
    }
}
