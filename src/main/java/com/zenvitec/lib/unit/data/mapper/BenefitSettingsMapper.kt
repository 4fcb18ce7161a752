package com.zenvitec.lib.unit.data.mapper

import com.zenvitec.lib.unit.data.model.UnitSettingsEntity
import com.zenvitec.lib.unit.domain.model.settings.BenefitSettings

/**
 * The settings of a benefit unit; a missing ratio is 0.
 */
class BenefitSettingsMapper {
    fun transform(entity: UnitSettingsEntity): BenefitSettings =
        BenefitSettings(adRatio = entity.adRatio ?: 0, articleRatio = entity.articleRatio ?: 0)
}
