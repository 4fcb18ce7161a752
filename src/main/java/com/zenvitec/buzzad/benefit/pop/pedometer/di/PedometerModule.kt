/*
 * Supplies pedometer settings and view model bindings to a Dagger graph. The config provider looks
 * up the PopConfig registered in BuzzAdBenefitBase for the injected pop unit id and returns its
 * pedometerConfig. The nested binding module places three pedometer view models into the
 * multibound ViewModel map, keyed by their classes.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer.di

import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerConfig
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryViewModel
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerRewardBottomSheetViewModel
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerViewModel
import com.zenvitec.dagger.base.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
internal object PedometerModule {
    /**
     * Throws IllegalStateException when no PopConfig is registered for the unit id or when it has
     * no pedometerConfig, so injection fails instead of yielding null.
     */
    @Provides
    fun providePedometerConfig(@PopUnitId popUnitId: String): PedometerConfig {
        val config: PopConfig? = BuzzAdBenefitBase
            .getInstance()
            .config
            .getUnitConfig(popUnitId, PopConfig::class.java)

        config?.pedometerConfig ?: throw IllegalStateException("Add PopConfig to BuzzAdBenefit and pedometer unit id must not be null to use Pedometer module")

        return config.pedometerConfig!!
    }

    @Module
    internal abstract class PedometerBindingModule {
        /**
         * Binds only aliases the concrete view model, and Dagger builds the instance from its own
         * binding.
         */
        @Binds
        @IntoMap
        @ViewModelKey(PedometerViewModel::class)
        abstract fun providePedometerViewModel(viewModel: PedometerViewModel): ViewModel

        @Binds
        @IntoMap
        @ViewModelKey(PedometerRewardBottomSheetViewModel::class)
        abstract fun providePedometerRewardBottomSheetViewModel(viewModel: PedometerRewardBottomSheetViewModel): ViewModel

        @Binds
        @IntoMap
        @ViewModelKey(PedometerHistoryViewModel::class)
        abstract fun providePedometerHistoryViewModel(viewModel: PedometerHistoryViewModel): ViewModel
    }
}
