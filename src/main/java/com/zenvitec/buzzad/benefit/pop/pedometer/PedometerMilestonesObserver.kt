/*
 * Redraws the pedometer progress each time the milestone list changes, pairing the new list with
 * the latest step count, or with 0 if no count is set.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import androidx.lifecycle.Observer

import com.zenvitec.lib.BuzzLog
import com.zenvitec.pedometer.model.Milestone

internal class PedometerMilestonesObserver(private val fragment: PedometerFragment, private val pedometerViewModel: PedometerViewModel) : Observer<List<Milestone>?> {
    override fun onChanged(milestones: List<Milestone>?) {
        BuzzLog.d(fragment.TAG, "milestones")
        fragment.showPedometerProgress(milestones, pedometerViewModel.step.value ?: 0L)
    }
}
