/*
 * Holds the root PopComponent, which must be assigned before either getter is called, and builds
 * the pedometer and Potto subcomponents from it on first request. Each is cached, so later calls
 * return the same instance.
 */
package com.zenvitec.buzzad.benefit.pop.application

import com.zenvitec.buzzad.benefit.pop.di.PopComponent
import com.zenvitec.buzzad.benefit.pop.pedometer.di.PedometerComponent
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoComponent

object BuzzAdPopInternal {
    @JvmStatic
    lateinit var component: PopComponent

    private var pottoComponent: PottoComponent? = null

    private var pedometerComponent: PedometerComponent? = null

    @JvmStatic
    fun getPedometerComponent(): PedometerComponent {
        if (pedometerComponent == null) {
            // Throws UninitializedPropertyAccessException if component has not been set yet.
            pedometerComponent = component.pedometerComponent().create()
        }
        return pedometerComponent!!
    }

    @JvmStatic
    fun getPottoComponent(): PottoComponent {
        if (pottoComponent == null) {
            pottoComponent = component.pottoComponent().create()
        }
        return pottoComponent!!
    }
}
