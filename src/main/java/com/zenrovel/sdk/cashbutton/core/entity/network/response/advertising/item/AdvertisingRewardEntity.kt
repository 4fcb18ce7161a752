package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item

import org.joda.time.DateTime

// One postback reward record:
data class AdvertisingRewardEntity(
    val postbackID: String,
    val title: String,
    val reward: Int,
    val actionName: String,
    val rewardDateTime: DateTime?
)
