/*
 * Domain-side contract for getting the CPS category list as a Single.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.repository

import io.reactivex.Single

interface CpsCategoryRepository {
    fun fetchCpsCategories(): Single<List<String?>>
}
