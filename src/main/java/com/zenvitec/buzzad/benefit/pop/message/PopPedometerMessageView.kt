/*
 * Base for pedometer messages that caches the latest step and milestone values, so the
 * countdown-only updateView(remainSeconds) can redraw with them. Subclasses implement the
 * four-argument updateView.
 */
package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import com.zenvitec.pedometer.model.Milestone

abstract class PopPedometerMessageView(context: Context) : PopMessageView(context) {
    private var currentStep: Long = 0
    private var targetMilestone: Milestone? = null
    private var rewardableMilestone: Milestone? = null

    fun setPedometerInfo(currentStep: Long, targetMilestone: Milestone?, rewardableMilestone: Milestone?) {
        this.currentStep = currentStep
        this.targetMilestone = targetMilestone
        this.rewardableMilestone = rewardableMilestone
        // Redraws at once, using durationInSeconds as the remaining time, which shows a full
        // countdown.
        updateView(currentStep, targetMilestone, rewardableMilestone, durationInSeconds)
    }

    /**
     * Until setPedometerInfo is called, this passes a step of 0 and null milestones.
     */
    override fun updateView(remainSeconds: Int) {
        updateView(currentStep, targetMilestone, rewardableMilestone, remainSeconds)
    }

    abstract fun updateView(currentStep: Long, targetMilestone: Milestone?, rewardableMilestone: Milestone?, remainSeconds: Int)
}
