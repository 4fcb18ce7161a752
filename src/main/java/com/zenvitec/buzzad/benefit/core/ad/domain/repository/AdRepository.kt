/*
 * Source of ad pages: fetchAds turns one request into a Single that emits one AdResult or fails.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.repository

import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdRequest
import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdResult
import io.reactivex.Single

interface AdRepository {
    fun fetchAds(adRequest: AdRequest): Single<AdResult>
}
