package com.zenvitec.buzzad.benefit.presentation.article

import com.zenvitec.buzzad.benefit.core.models.Article
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import java.io.Serializable

/**
 * An article as the feed and the pop show it: the article and the unit it was loaded for, with
 * its impression and click state.
 */
class NativeArticle(
    override val unitId: String,
    val article: Article,
) : NativeCampaign, Serializable {
    val id
        get() = article.id

    var isImpressed: Boolean = false
        private set
    var isClicked: Boolean = false
        private set

    fun markAsImpressed() {
        isImpressed = true
    }

    fun markAsClicked() {
        isClicked = true
    }

    override fun equals(other: Any?): Boolean =
        other is NativeArticle && other.unitId == unitId && other.id == id

    override fun hashCode(): Int = 31 * unitId.hashCode() + id.hashCode()
}
