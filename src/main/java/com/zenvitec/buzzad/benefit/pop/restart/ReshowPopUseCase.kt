/*
 * Shows the pop again when the pop unit is configured, enabled and permitted. `execute` looks up
 * `PopConfig`, takes the pop component from the provider registered under "BuzzAdBenefit-pop",
 * checks the opt-in manager, and then asks `showPopUseCase` to show the pop.
 */
package com.zenvitec.buzzad.benefit.pop.restart

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.di.PopComponentProvider
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog

internal class ReshowPopUseCase {
    private val tag = ReshowPopUseCase::class.java.simpleName

    fun execute(context: Context) {
        try {
            // Returns silently when no `PopConfig` unit is configured.
            val popConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(PopConfig::class.java) ?: return
            val provider = Injection.providerMap["BuzzAdBenefit-pop"] as PopComponentProvider?
                ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
            val component = provider.getPopComponent(context = context, unitId = popConfig.unitId)
            if (component.popOptInManager().isPopEnabledAndHasPermission(context)) {
                component.showPopUseCase().showPop()
            }
        } catch (e: IllegalStateException) {
            BuzzLog.e(tag, e)
        }
    }
}
