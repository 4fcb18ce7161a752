/*
 * Dagger subcomponent whose inject methods fill the injected members of the two pedometer
 * fragments and the reward bottom sheet. It also exposes PedometerConfig directly. Its factory
 * takes no arguments, so every binding comes from PedometerModule or the parent graph.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer.di

import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerConfig
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerFragment
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryFragment
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerRewardBottomSheet
import dagger.Subcomponent

/**
 * The pedometer part of the pop graph.
 */
@Subcomponent(modules = [PedometerModule::class])
interface PedometerComponent {
    fun inject(pedometerFragment: PedometerFragment)

    fun inject(pedometerHistoryFragment: PedometerHistoryFragment)

    fun inject(pedometerRewardBottomSheet: PedometerRewardBottomSheet)

    fun pedometerConfig(): PedometerConfig

    @Subcomponent.Factory
    interface Factory {
        fun create(): PedometerComponent
    }
}
