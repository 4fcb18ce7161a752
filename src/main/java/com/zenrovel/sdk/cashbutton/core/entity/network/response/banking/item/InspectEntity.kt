/*
 * Holds availability, false unless given, plus a mutable maintenance message.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item

data class InspectEntity(
    val available: Boolean = false,
    var maintenanceMsg: String
)
