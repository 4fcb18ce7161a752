package com.zenvitec.lib.unit.domain

import com.zenvitec.lib.unit.domain.model.Unit
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Fetches a unit from the server (it is kept for [GetBenefitUnitUseCase]); the result comes on [mainScheduler].
 */
class FetchBenefitUnitUseCase(
    private val repository: UnitRepository,
    private val mainScheduler: Scheduler
) {
    fun execute(unitId: Long): Single<Unit> = repository.fetchUnit(unitId).observeOn(mainScheduler)
}
