package com.zenvitec.buzzad.benefit.presentation.feed.blender

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

/**
 * Mixes by the unit's ratios: adRatio ads, then articleRatio articles, and again. When one side
 * runs out the rest of the other follows. With ratios 3 and 1, ads a1..a5 and articles r1, r2
 * give a1 a2 a3 r1 a4 a5 r2.
 */
internal class DefaultBlender(private val benefitSettings: BenefitSettings) : Blender {
    override fun blend(unitId: String, ads: List<Ad>, articles: List<NativeArticle>): List<FeedListItem> {
        val adRatio = benefitSettings.adRatio.coerceAtLeast(1)
        val articleRatio = benefitSettings.articleRatio.coerceAtLeast(0)
        val items = ArrayList<FeedListItem>(ads.size + articles.size)
        var adIndex = 0
        var articleIndex = 0
        while (adIndex < ads.size || articleIndex < articles.size) {
            repeat(adRatio) {
                if (adIndex < ads.size) {
                    items.add(FeedListItem.getFeedListItemFromAd(unitId, ads[adIndex++]))
                }
            }
            val articleTake = if (adIndex < ads.size) articleRatio else articles.size - articleIndex
            repeat(articleTake) {
                if (articleIndex < articles.size) {
                    items.add(FeedListItem.Article(articles[articleIndex++]))
                }
            }
        }
        return items
    }
}
