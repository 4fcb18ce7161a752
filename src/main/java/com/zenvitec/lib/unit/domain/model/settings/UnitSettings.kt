package com.zenvitec.lib.unit.domain.model.settings

/**
 * The settings of a unit; their kind follows the unit's type.
 */
interface UnitSettings
