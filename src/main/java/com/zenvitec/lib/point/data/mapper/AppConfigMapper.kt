/*
 * Converts an app config response into a PointAppConfig, passing the auto-redeem flag through and
 * applying toInt to the minimum redeem amount and point rate.
 */
package com.zenvitec.lib.point.data.mapper

import com.zenvitec.lib.point.domain.model.PointAppConfig
import com.zenvitec.point.model.V1GetAppConfigResponse

class AppConfigMapper{
    fun transformFrom(response: V1GetAppConfigResponse): PointAppConfig{
        return PointAppConfig(
            response.minRedeemAmount.toInt(),
            response.isAutoRedeem,
            response.pointRate.toInt()
        )
    }
}
