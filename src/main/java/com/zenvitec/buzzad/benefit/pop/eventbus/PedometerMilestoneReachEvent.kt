/*
 * Event carrying the list of pedometer milestones that were reached.
 */
package com.zenvitec.buzzad.benefit.pop.eventbus

import com.zenvitec.pedometer.model.Milestone

internal class PedometerMilestoneReachEvent(
    val milestones: List<Milestone>,
) : RxEvent
