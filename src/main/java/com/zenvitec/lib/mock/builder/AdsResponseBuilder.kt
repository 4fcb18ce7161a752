/*
 * Builds an AdsResponse from ads blocks and an optional pagingKey. Each ads call appends to the
 * entities gathered so far.
 */
package com.zenvitec.lib.mock.builder

import com.zenvitec.lib.apiclient.feature.ad.AdEntity
import com.zenvitec.lib.apiclient.feature.ad.AdsResponse

@BuilderDsl
class AdsResponseBuilder {
    var pagingKey: String? = null

    private val adEntities = mutableListOf<AdEntity>()

    fun ads(block: Ads.() -> Unit) {
        adEntities.addAll(Ads().apply(block))
    }

    fun build(): AdsResponse {
        return AdsResponse(adEntities, pagingKey)
    }
}
