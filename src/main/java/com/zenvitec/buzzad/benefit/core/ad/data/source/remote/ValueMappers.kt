package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import com.zenvitec.buzzad.benefit.core.point.BuzzAdPointConfig
import com.zenvitec.lib.point.domain.model.PointAppConfig
import io.reactivex.functions.Function

/**
 * Mappers from the libraries' models to the benefit core's.
 */
object ValueMappers {
    @JvmField
    val pointConfigMapper: Function<PointAppConfig, BuzzAdPointConfig> = Function {
        BuzzAdPointConfig(it.minRedeemAmount, it.autoRedeem, it.pointRate)
    }
}
