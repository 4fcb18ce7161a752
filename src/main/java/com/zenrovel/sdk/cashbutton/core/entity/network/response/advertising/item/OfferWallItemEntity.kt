package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item

import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallProductType

// One offerwall campaign.
data class OfferWallItemEntity(
    val advertiseID: String,
    val productID: OfferWallProductType,
    val title: String,
    val displayTitle: String,
    val iconUrl: String,
    val reward: Int,
    val actionName: String,
    val packageName: String,
    val sortOrder: Int,
    var journeyState: OfferWallJourneyType
)
