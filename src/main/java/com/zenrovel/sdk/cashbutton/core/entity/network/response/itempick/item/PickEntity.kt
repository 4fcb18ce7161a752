package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item

import com.zenrovel.sdk.cashbutton.core.entity.base.PickItemListStateType
import com.zenrovel.sdk.cashbutton.core.entity.base.PickItemListType

// One category of the pick / purchase list with its items.
data class PickEntity(
    val appID: String,
    val categoryID: String,
    val state: PickItemListStateType,
    val name: String,
    val imageUrl: String,
    val type: PickItemListType,
    val items: List<PickItemEntity>
)
