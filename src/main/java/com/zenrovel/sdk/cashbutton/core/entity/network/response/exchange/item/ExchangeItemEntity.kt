/*
 * Holds one exchange item as ResExchangeListEntity builds it from JSON. bgResId is never read from
 * the response and defaults to 0.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.item

internal data class ExchangeItemEntity(
    val exchangeItemID: String,
    var appID: String,
    var title: String,
    val state: Int,
    val isTest: Int,
    var imageUrl: String,
    val useAmount: Int,
    val exchangeAmount: Int,
    var createDateTime: String,
    var lastUpdateDateTime: String,
    var bgResId: Int = 0,
)
