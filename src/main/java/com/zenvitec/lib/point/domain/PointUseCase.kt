/*
 * Exposes point data to callers and derives whether the point feature is active from the app
 * configuration. Each property access returns a new Single from the repository, so every
 * subscription fetches again.
 */
package com.zenvitec.lib.point.domain

import com.zenvitec.lib.point.domain.model.PointAppConfig
import com.zenvitec.lib.point.domain.repository.PointRepository

import io.reactivex.Single

class PointUseCase(private val repository: PointRepository) {

    /**
     * Example: a minRedeemAmount of 1 with autoRedeem true gives false, and a minRedeemAmount of 5
     * gives true whatever autoRedeem is.
     */
    val isActivated: Single<Boolean>
        get() = getAppConfig()
                .map { evaluateActivation(it) }

    fun getAppConfig(): Single<PointAppConfig> = repository.getAppConfig()

    val balance: Single<Int>
        get() = repository.getBalance()

    companion object {

        // Inactive only when points are redeemed automatically from an amount of 1.
        private fun evaluateActivation(appConfig: PointAppConfig): Boolean =
                appConfig.minRedeemAmount != 1 || !appConfig.autoRedeem
    }
}
