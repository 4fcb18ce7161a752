package com.zenvitec.lib.unit.domain

import com.zenvitec.lib.unit.domain.model.Unit

/**
 * The unit already fetched, or null.
 */
class GetBenefitUnitUseCase(private val repository: UnitRepository) {
    fun execute(unitId: Long): Unit? = repository.getUnit(unitId)
}
