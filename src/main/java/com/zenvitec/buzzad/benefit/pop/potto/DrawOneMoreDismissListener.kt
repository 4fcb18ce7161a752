/*
 * When the drawn-number dialog is dismissed, this reloads the potto view model and shows the
 * draw-one-more snackbar. It only does so while the current potto is still drawable and the
 * fragment is attached.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import androidx.fragment.app.FragmentActivity
import com.zenvitec.buzzad.benefit.pop.potto.dialog.PottoDrawnNumberDialogFragment

class DrawOneMoreDismissListener(
    private val viewModel: PottoViewModel,
    private val fragment: PottoFragment,
    private val hostActivity: FragmentActivity,
): PottoDrawnNumberDialogFragment.PottoDialogDissmissListner {
    override fun onDismissed() {
        // A null potto value skips both the reload and the snackbar.
        viewModel.potto.value?.let { currentPotto ->
            if (currentPotto.drawable && fragment.isAdded) {
                viewModel.load()
                val description =
                    hostActivity.resources.getString(viewModel.drawOneMoreDescriptionResId)
                fragment.showSnackbar(
                    hostActivity, fragment.binding!!.snackbarLocation, description,
                )
            }
        }
    }
}
