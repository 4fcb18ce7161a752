package com.zenvitec.lib.unit.data.mapper

import com.zenvitec.lib.unit.domain.model.UnitType

/**
 * The API's unit type name ("benefit_feed", "lockscreen" ...) to [UnitType]; an unknown name is UNKNOWN.
 */
class UnitTypeMapper {
    fun transform(type: String?): UnitType {
        val name = type?.trim()?.uppercase() ?: return UnitType.UNKNOWN
        return UnitType.values().firstOrNull { it.name == name } ?: UnitType.UNKNOWN
    }
}
