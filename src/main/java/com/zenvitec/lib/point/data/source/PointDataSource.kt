/*
 * Contract for sources that supply the point app configuration and balance.
 */
package com.zenvitec.lib.point.data.source

import com.zenvitec.lib.point.domain.model.PointAppConfig

import io.reactivex.Single

interface PointDataSource {

    fun getAppConfig(): Single<PointAppConfig>

    fun getBalance(): Single<Int>
}
