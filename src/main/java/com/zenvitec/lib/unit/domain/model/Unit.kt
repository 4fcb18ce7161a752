package com.zenvitec.lib.unit.domain.model

import com.zenvitec.lib.unit.domain.model.settings.UnitSettings

/**
 * An ad unit of the app: its id, kind and the settings of that kind.
 */
data class Unit(
    val id: Long,
    val type: UnitType,
    val settings: UnitSettings?
)
