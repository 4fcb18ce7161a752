package com.zenvitec.lib.unit.domain

import com.zenvitec.lib.unit.domain.model.Unit
import io.reactivex.Single

/**
 * Units from the server, and the ones already fetched.
 */
interface UnitRepository {
    fun fetchUnit(unitId: Long): Single<Unit>

    fun getUnit(unitId: Long): Unit?
}
