package com.zenvitec.buzzad.benefit.pop.eventbus

/**
 * The pedometer's current step count, published on every step change.
 */
data class PedometerStepEvent(
    val count: Long,
) : com.zenvitec.lib.rxbus.RxEvent()
