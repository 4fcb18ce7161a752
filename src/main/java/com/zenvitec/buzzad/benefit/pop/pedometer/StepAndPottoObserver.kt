/*
 * Observes two LiveData streams, picked by kind. Kind 0 shows the current pedometer step count and
 * redraws the progress view. Any other kind reacts to a drawn number on the Potto screen by
 * showing a dialog, tracking the event and refreshing the daily status. The observer keeps both a
 * fragment and a view model because each branch reads state from both. The constructor accepts the
 * base Fragment and ViewModel types, so the real types are fixed only by the casts when a value
 * arrives.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.potto.DrawOneMoreDismissListener
import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel
import com.zenvitec.buzzad.benefit.pop.potto.dialog.PottoDrawnNumberDialogFragment
import com.zenvitec.buzzad.benefit.pop.potto.model.Potto
import com.zenvitec.buzzad.benefit.pop.util.toFormattedNumberString
import com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView
import com.zenvitec.lib.BuzzLog

public class StepAndPottoObserver : Observer<Any?> {
    public val kind: Int
    public val fragment: Any
    public val viewModel: Any

    public constructor(fragment: Fragment, viewModel: ViewModel, kind: Int) {
        this.kind = kind
        this.fragment = fragment
        this.viewModel = viewModel
    }

    public override fun onChanged(value: Any?) {
        when (this.kind) {
            0 -> {
                var fragment: PedometerFragment = this.fragment as PedometerFragment
                // A null emission throws here, because the value is cast to a non-null Long.
                var step: Long = value as Long
                BuzzLog.d(fragment.TAG, "step = " + step.toFormattedNumberString())
                fragment.binding!!.textStepCount.setText(
                    String.format(
                        fragment.getString(R.string.pop_pedometer_steps_unit_formatted),
                        step.toFormattedNumberString()
                    )
                )
                // The progress view is redrawn from whatever value milestones currently holds,
                // which may still be null if steps arrive before milestones are set.
                fragment.updatePedometerProgressView((this.viewModel as PedometerViewModel).milestones.value, step)
            }

            else -> {
                var fragment: PottoFragment = this.fragment as PottoFragment
                var pottoViewModel: PottoViewModel = this.viewModel as PottoViewModel
                var drawnNumber: Int? = value as Int?
                var activity: FragmentActivity? = fragment.activity
                // When the activity is gone or finishing, the dialog, the tracking and the status
                // update are all skipped.
                if (activity != null && !activity.isFinishing()) {
                    var companion: PottoDrawnNumberDialogFragment.Companion =
                        PottoDrawnNumberDialogFragment.Companion
                    var pottoDrawnNumberDialog: PottoDrawnNumberDialogFragment =
                        companion.newInstance(drawnNumber!!)
                    // The dismiss listener is set before show, so it is in place for any dismissal
                    // of this dialog.
                    var dismissListener: DrawOneMoreDismissListener = DrawOneMoreDismissListener(pottoViewModel, fragment, activity)
                    pottoDrawnNumberDialog.setDissmissListener(dismissListener)
                    pottoDrawnNumberDialog.show(activity.supportFragmentManager, companion.TAG)
                    // The tracked event carries attributes built from the fragment's current event
                    // session.
                    fragment.popEventTracker.trackEvent(
                        PopEventTracker.EventType.POTTO_SHOW,
                        PopEventTracker.EventName.DRAW_DIALOG,
                        fragment.popEventTracker
                            .buildSessionAttributeMap(fragment.popEventSession)
                    )
                    // The daily status refreshes only when a Potto is loaded, but the draw button
                    // switches to the participated image either way.
                    var potto: Potto? = pottoViewModel.potto.value
                    if (potto != null) {
                        fragment.updateDailyStatus(potto)
                    }
                    fragment.binding!!.placeholderDrawButton.showRewardImage(DefaultCtaView.ImageType.Participated)
                }
            }
        }
    }
}
