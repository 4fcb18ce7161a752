/*
 * Starts the pop control foreground service if it is not already running. `execute` checks
 * `BuzzAdPop`'s running state, loads `PopConfig` and the pop component, and launches
 * `popConfig.popControlServiceClass` through `ContextCompat.startForegroundService`. The `restart`
 * flag adds the requirement that pop is enabled and permitted; a first start skips that check.
 */
package com.zenvitec.buzzad.benefit.pop.restart

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.di.PopComponentProvider
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog

internal class StartServiceUseCase {
    private val tag = "RestartServiceUseCase"

    @JvmOverloads
    fun execute(context: Context, restart: Boolean = false) {
        BuzzLog.d(tag, "startPopControlServiceIfNeeded isPopControlServiceRunning = ${BuzzAdPop.isPopControlServiceRunning(context)}")
        if (!BuzzAdPop.isPopControlServiceRunning(context)) {
            val popConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(PopConfig::class.java)
            if (popConfig == null) {
                BuzzLog.e(tag, "Can't startPopControlService. PopConfig is null")
                return
            }
            // Unlike in `ReshowPopUseCase`, this exception is not caught here and propagates to
            // the caller.
            val provider = Injection.providerMap["BuzzAdBenefit-pop"] as PopComponentProvider?
                ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
            val component = provider.getPopComponent(context = context, unitId = popConfig.unitId)
            // This is computed on every start but consulted only when `restart` is true.
            val popEnabledAndHasPermission = component.popOptInManager().isPopEnabledAndHasPermission(context)
            if (restart && !popEnabledAndHasPermission) {
                BuzzLog.e(tag, "Can't startPopControlService. PopConfig is invalid")
                return
            }
            val myIntent = Intent(context, popConfig.popControlServiceClass)
            BuzzLog.e(tag, "restartPopControlService!")
            // The started service must move itself to the foreground shortly after starting, as
            // Android requires for services launched this way on newer versions.
            ContextCompat.startForegroundService(context, myIntent)
        }
    }
}
