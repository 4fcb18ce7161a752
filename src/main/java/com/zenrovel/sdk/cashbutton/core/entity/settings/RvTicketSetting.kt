/*
 * Ticket settings holding a period and a limit count, both required.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class RvTicketSetting(
    val period: Int,
    val limitCount: Int
)
