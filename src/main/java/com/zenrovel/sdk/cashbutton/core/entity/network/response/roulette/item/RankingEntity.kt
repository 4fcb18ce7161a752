/*
 * Immutable ranking row of nickname, reward text and a creation time that may be null.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item

import org.joda.time.DateTime

data class RankingEntity(
    val nickname: String,
    val rewardText: String,
    val createDateTime: DateTime?
)
