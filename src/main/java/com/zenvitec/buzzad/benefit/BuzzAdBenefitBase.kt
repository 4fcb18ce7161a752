/*
 * Keeps one process-wide BuzzAdBenefitBase, created by the first init call, and exposes it through
 * getInstance, which throws until then. The constructor has the component inject core and config.
 */
package com.zenvitec.buzzad.benefit

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitBaseComponent
import com.zenvitec.buzzad.benefit.presentation.DefaultLauncher
import com.zenvitec.buzzad.benefit.presentation.Launcher

class BuzzAdBenefitBase(
    val benefitBaseComponent: BuzzAdBenefitBaseComponent
) {

    /**
     * core and config are lateinit and filled by inject during construction; reading them before
     * injection throws.
     */
    lateinit var core: BuzzAdBenefitCore
    var launcher: Launcher = DefaultLauncher()
    lateinit var config: BuzzAdBenefitBaseConfig

    init {
        benefitBaseComponent.inject(this)
    }

    companion object {
        @JvmStatic
        fun init(buzzAdBenefitBaseComponent: BuzzAdBenefitBaseComponent) {
            // Later init calls keep the first instance and ignore their component.
            if (holder == null) {
                holder = BuzzAdBenefitBase(buzzAdBenefitBaseComponent)
            }
        }

        @JvmStatic
        fun getInstance(): BuzzAdBenefitBase =
            holder ?: throw IllegalStateException("BuzzAdBenefitBase is not initialized")

        val instance: BuzzAdBenefitBase
            @JvmName("requireInstance") get() = getInstance()

        private var holder: BuzzAdBenefitBase? = null
    }
}
