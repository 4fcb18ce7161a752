/*
 * Passes through to MemoryCache: saveUnit replaces any unit with the same id, and getUnit returns
 * null for an id never saved.
 */
package com.zenvitec.lib.unit.data

import com.zenvitec.lib.unit.data.cache.MemoryCache
import com.zenvitec.lib.unit.domain.model.Unit

/**
 * Keeps fetched units in memory.
 */
class UnitLocalDataSource(private val cache: MemoryCache) {
    fun saveUnit(unit: Unit) = cache.put(unit)

    fun getUnit(unitId: Long): Unit? = cache.get(unitId)
}
