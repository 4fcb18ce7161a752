/*
 * Decides which ad networks are skipped for a popup ad placement and whether an SSP error code
 * counts as blocked.
 */
package com.zenrovel.sdk.cashbutton.core.common

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.igaworks.ssp.SSPErrorCode

object SSPNetworkHelper {
    /**
     * ADFIT is always excluded. FENNERA is excluded per placement setting. Every other network is
     * never excluded.
     */
    fun isExcludedNetwork(networkNo: Int, placementType: PopupADCoordinator.PlacementType): Boolean {
        if (networkNo == ADNetworkType.ADFIT.value)
            return true
        // For FENNERA the cash button and ticket placements each read their own setting, while the
        // three box placements share one.
        if (networkNo == ADNetworkType.FENNERA.value) {
            return when (placementType) {
                PopupADCoordinator.PlacementType.CASHBUTTON ->
                    AppConstants.Setting.AppInfo.useExcludeADNetwork
                PopupADCoordinator.PlacementType.TICKET ->
                    AppConstants.Setting.AppInfo.useExcludeTicketADNetwork
                PopupADCoordinator.PlacementType.POP_POP_BOX,
                PopupADCoordinator.PlacementType.ATTENDANCE_BOX,
                PopupADCoordinator.PlacementType.CASH_BOX -> {
                    AppConstants.Setting.AppInfo.useExcludeBoxADNetwork
                }
            }
        }
        return false
    }

    /**
     * Only the exact code 9999 counts as blocked; the nullable overload maps a null error to 0, so
     * it returns false.
     */
    fun isBlocked(sspErrorCode: Int): Boolean = sspErrorCode == 9999
    fun isBlocked(sspErrorCode: SSPErrorCode?): Boolean = (sspErrorCode?.errorCode ?: 0) == 9999
}
