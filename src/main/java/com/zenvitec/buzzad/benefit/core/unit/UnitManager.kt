/*
 * Fetches unit settings remotely or reads the copy the unit library keeps, and in both cases
 * returns the SDK's BenefitSettings.
 */
package com.zenvitec.buzzad.benefit.core.unit

import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.lib.unit.domain.FetchBenefitUnitUseCase
import com.zenvitec.lib.unit.domain.GetBenefitUnitUseCase
import com.zenvitec.lib.unit.domain.model.settings.BenefitSettings as UnitBenefitSettings
import io.reactivex.Single

/**
 * Benefit settings of the SDK's units, fetched from the unit API and kept by the unit library.
 */
class UnitManager(
    val settingsMapper: BenefitSettingsMapper,
    private val fetchBenefitUnitUseCase: FetchBenefitUnitUseCase,
    private val getBenefitUnitUseCase: GetBenefitUnitUseCase,
) {
    /**
     * defer parses the id only on subscription, so a non-numeric id becomes an error signal
     * handled by onErrorReturn instead of a throw at call time.
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchBenefitSettings(unitId: String): Single<BenefitSettings> =
        Single.defer { fetchBenefitUnitUseCase.execute(unitId.toLong()) }
            .map { MultiTypeCallback(this, 0).apply(it) as BenefitSettings }
            .onErrorReturn { BenefitCallbackDispatcher(0).apply(it) as BenefitSettings }

    fun getBenefitSettings(unitId: String): BenefitSettings {
        // A non-numeric id, no stored unit, or settings of another type all lead to the default
        // ratios of 3 and 1.
        val unit = unitId.toLongOrNull()?.let { getBenefitUnitUseCase.execute(it) }
        return settingsMapper.transform(unit?.settings as? UnitBenefitSettings)
    }
}
