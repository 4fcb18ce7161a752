/*
 * Contract for any source that returns CPS categories as a Single.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source

import io.reactivex.Single

interface CpsCategoryDataSource {
    fun fetchCpsCategories(): Single<List<String?>>
}
