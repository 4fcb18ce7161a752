/*
 * Passes point requests straight through to the data source given at construction, so the
 * repository adds no caching, threading or mapping of its own.
 */
package com.zenvitec.lib.point.data.repository

import com.zenvitec.lib.point.data.source.PointDataSource
import com.zenvitec.lib.point.domain.model.PointAppConfig
import com.zenvitec.lib.point.domain.repository.PointRepository

import io.reactivex.Single

class PointRepositoryImpl(private val pointDataSource: PointDataSource) : PointRepository {

    override fun getAppConfig(): Single<PointAppConfig> = pointDataSource.getAppConfig()

    override fun getBalance(): Single<Int> = pointDataSource.getBalance()
}
