/*
 * Event carrying the list of pedometer milestones after an update.
 */
package com.zenvitec.buzzad.benefit.pop.eventbus

import com.zenvitec.pedometer.model.Milestone

internal class PedometerMilestoneUpdateEvent(
    val milestones: List<Milestone>,
) : RxEvent
