package com.zenvitec.buzzad.benefit.core.unit.model

/**
 * Feed settings of a benefit unit: how ads and articles are mixed in the feed list.
 */
data class BenefitSettings(
    val adRatio: Int = DEFAULT_AD_RATIO,
    val articleRatio: Int = DEFAULT_ARTICLE_RATIO,
) {
    companion object {
        const val DEFAULT_AD_RATIO = 3
        const val DEFAULT_ARTICLE_RATIO = 1
    }
}
