/*
 * Handles two click actions chosen by `id`. Id 0 asks the potto view model to draw and uses
 * `argument` as a Context for a toast. Any other id cancels a push registration and dismisses
 * `argument` as a Dialog, telling the listener before the dismiss.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Toast
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush

// Shared click listener; `id` selects which action runs on `target` and `argument`.
internal  class PottoDrawDismissClickListener(private val target: Any, private val argument: Any, private val id: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when(this.id) {
            0 -> {

            val potto = (target as PottoFragment).pottoViewModel.potto.value
            // Clicks do nothing before the potto loads. After that, a potto that can no longer be
            // drawn shows the already-drew toast instead of calling draw.
            if (potto != null) {
                if (potto.drawable) {
                    (target as PottoFragment).pottoViewModel.draw()
                } else {
                    Toast.makeText((argument as Context), (argument as Context).getString(R.string.pop_potto_toast_already_drew), Toast.LENGTH_LONG).show()
                }
            }
        }
            else -> {
            (target as BuzzAdPush.OnRegisterListener).onCanceled()
            (argument as Dialog).dismiss()
        }
    }
}
}
