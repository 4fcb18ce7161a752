package com.zenvitec.lib.unit.data.cache

import com.zenvitec.lib.unit.domain.model.Unit
import java.util.concurrent.ConcurrentHashMap

/**
 * The units fetched in this process, by id.
 */
class MemoryCache {
    private val units = ConcurrentHashMap<Long, Unit>()

    fun put(unit: Unit) {
        units[unit.id] = unit
    }

    fun get(unitId: Long): Unit? = units[unitId]

    fun clear() = units.clear()
}
