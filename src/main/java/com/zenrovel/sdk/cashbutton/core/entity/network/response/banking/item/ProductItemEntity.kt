/*
 * Describes a product priced in won and cash; bgResId defaults to 0.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item

data class ProductItemEntity(
    val name: String,
    val won: Int,
    val cash: Int,
    var iconUrl: String,
    var bgResId: Int = 0
)
