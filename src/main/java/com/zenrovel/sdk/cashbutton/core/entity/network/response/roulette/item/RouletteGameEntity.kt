/*
 * Immutable roulette game description whose participateItems list holds ParticipateEntity values.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item

data class RouletteGameEntity(
    val rouletteID: String,
    val title: String,
    val rouletteType: Int,
    val imageUrl: String,
    val participateItems: List<ParticipateEntity>
)
