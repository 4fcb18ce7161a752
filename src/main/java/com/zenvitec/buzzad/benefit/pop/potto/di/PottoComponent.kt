package com.zenvitec.buzzad.benefit.pop.potto.di

import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment
import dagger.Subcomponent

/**
 * The Potto (daily lottery) part of the pop graph.
 */
@Subcomponent(modules = [PottoModule::class, PottoModule.PottoBindingModule::class])
interface PottoComponent {
    fun inject(pottoFragment: PottoFragment)

    @Subcomponent.Factory
    interface Factory {
        fun create(): PottoComponent
    }
}
