/*
 * Repository that forwards the CPS category request unchanged to one injected data source, so
 * threading, timeout and errors all come from that source.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.repository

import com.zenvitec.buzzad.benefit.core.ad.data.source.CpsCategoryDataSource
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.CpsCategoryRepository

import io.reactivex.Single

class CpsCategoryRepositoryImpl(
    private val dataSource: CpsCategoryDataSource,
) : CpsCategoryRepository {
    override fun fetchCpsCategories(): Single<List<String?>> {
        return dataSource.fetchCpsCategories()
    }
}
