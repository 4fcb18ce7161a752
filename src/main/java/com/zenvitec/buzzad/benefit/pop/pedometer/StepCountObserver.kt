/*
 * Shows each new step count on a PedometerHistoryFragment, then asks the view model for the step
 * history, so every change in the count also triggers a history refresh.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import androidx.lifecycle.Observer
import com.zenvitec.buzzad.benefit.pop.util.toFormattedNumberString
import com.zenvitec.lib.BuzzLog

class StepCountObserver(
    val fragment: PedometerHistoryFragment,
    val viewModel: PedometerHistoryViewModel
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val steps = t as Long

        BuzzLog.d(fragment.TAG, "step = ${steps.toFormattedNumberString()}")
        // binding!! throws if binding is null.
        fragment.binding!!.textStepCount.text = fragment.formatSteps(steps)

        viewModel.getStepHistory()
    }
}
