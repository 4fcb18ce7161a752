/*
 * Derives pedometer icon values from the current pedometer state; every property reads
 * BuzzAdPopPedometer again on each access.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import com.zenvitec.pedometer.model.Milestone

class PedometerPopIconParams(val pedometerConfig: PedometerConfig) {

    val maxProgress = 10000

    /**
     * Scales steps against the next unreached milestone by maxProgress: 3000 steps toward 5000
     * gives 6000. With no such milestone, it returns maxProgress.
     */
    val progress: Int
        get() {
            for (milestone: Milestone in milestones) {
                if (!milestone.reached && !milestone.rewarded) {
                    return ((step.toFloat() / milestone.step) * maxProgress).toInt()
                }
            }
            return maxProgress
        }

    val isRewardable: Boolean
        get() = milestones.any { milestone -> milestone.reached && !milestone.rewarded }

    val step: Long
        get() = BuzzAdPopPedometer.getStepCount()

    val milestones: List<Milestone>
        get() = BuzzAdPopPedometer.getMilestones()
}
