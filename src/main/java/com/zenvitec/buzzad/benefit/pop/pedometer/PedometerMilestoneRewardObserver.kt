/*
 * Reacts to a newly rewarded milestone: it redraws the progress view from the view model's current
 * milestones and step count, then opens the reward bottom sheet for that milestone.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import androidx.lifecycle.Observer

import com.zenvitec.pedometer.model.Milestone

internal class PedometerMilestoneRewardObserver(private val fragment: PedometerFragment, private val pedometerViewModel: PedometerViewModel) : Observer<Milestone?> {
    override fun onChanged(reward: Milestone?) {
        val milestones = pedometerViewModel.milestonesIfNotEmpty()
        // A step count that has not been set yet is drawn as 0.
        val stepCount = pedometerViewModel.step.value ?: 0L
        fragment.updatePedometerProgressView(milestones, stepCount)
        fragment.showRewardBottomSheet(pedometerViewModel.step.value ?: 0L, reward!!)
    }
}
