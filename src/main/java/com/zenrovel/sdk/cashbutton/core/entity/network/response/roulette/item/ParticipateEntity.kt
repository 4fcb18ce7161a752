/*
 * Immutable value holding one participation item's ID, name and integer amount.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item

data class ParticipateEntity(
    val itemID: String,
    val name: String,
    val amount: Int
)
