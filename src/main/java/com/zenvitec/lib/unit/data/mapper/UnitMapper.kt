/*
 * Maps a UnitEntity to a domain Unit, picking the settings mapper from the type that
 * UnitTypeMapper parses.
 */
package com.zenvitec.lib.unit.data.mapper

import com.zenvitec.lib.unit.data.model.UnitEntity
import com.zenvitec.lib.unit.domain.model.Unit
import com.zenvitec.lib.unit.domain.model.UnitType

/**
 * A unit of the API to the domain's [Unit], with the settings of its type.
 */
class UnitMapper(
    private val benefitSettingsMapper: BenefitSettingsMapper,
    private val lockScreenSettingsMapper: LockScreenSettingsMapper,
    private val unitTypeMapper: UnitTypeMapper
) {
    fun transform(entity: UnitEntity): Unit {
        val type = unitTypeMapper.transform(entity.unitType)
        // No settings in the entity means null settings for any type.
        val settings = entity.settings?.let {
            // LOCKSCREEN gets lock-screen settings, UNKNOWN none, and every other type benefit
            // settings; a "benefit_pop" unit thus gets BenefitSettings.
            when (type) {
                UnitType.LOCKSCREEN -> lockScreenSettingsMapper.transform(it)
                UnitType.UNKNOWN -> null
                else -> benefitSettingsMapper.transform(it)
            }
        }
        return Unit(entity.id, type, settings)
    }
}
