package com.zenvitec.lib.unit.data.mapper

import com.zenvitec.lib.unit.data.model.UnitSettingsEntity
import com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings

/**
 * The settings of a lock-screen unit; a missing value is 0.
 */
class LockScreenSettingsMapper {
    fun transform(entity: UnitSettingsEntity): LockScreenSettings =
        LockScreenSettings(firstScreenRatio = entity.firstScreenRatio ?: 0, pageLimit = entity.pageLimit ?: 0)
}
