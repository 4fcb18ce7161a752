package com.zenvitec.buzzad.benefit.core.ad.domain.repository

import io.reactivex.w

/**
 * Category entries are nullable, matching the data source contract.
 */
interface CpsCategoryRepository {
    fun fetchCpsCategories(): w<List<String?>>
}
