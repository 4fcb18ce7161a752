package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item

import org.joda.time.DateTime

// One winner of the pick winner list.
data class WinnerEntity(
    val rewardID: String,
    val rewardText: String,
    val nickname: String,
    val createDateTime: DateTime?
)
