/*
 * Maps the unit library's settings to feed settings, replacing out-of-range ratios with defaults.
 */
package com.zenvitec.buzzad.benefit.core.unit

import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.lib.unit.domain.model.settings.BenefitSettings as UnitBenefitSettings

/**
 * Turns the unit library's benefit settings into the feed's.
 */
class BenefitSettingsMapper {
    fun transform(settings: UnitBenefitSettings?): BenefitSettings {
        if (settings == null) return BenefitSettings()
        // An ad ratio of 0 or less becomes 3; an article ratio of 0 is kept, and only a negative
        // one becomes 1.
        return BenefitSettings(
            adRatio = settings.adRatio.takeIf { it > 0 } ?: BenefitSettings.DEFAULT_AD_RATIO,
            articleRatio = settings.articleRatio.takeIf { it >= 0 } ?: BenefitSettings.DEFAULT_ARTICLE_RATIO,
        )
    }
}
