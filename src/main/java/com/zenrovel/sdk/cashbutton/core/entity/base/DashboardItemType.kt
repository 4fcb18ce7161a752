package com.zenrovel.sdk.cashbutton.core.entity.base

// Dashboard tiles; the DEFAULT_ ones are shown before the server list arrives.
enum class DashboardItemType(val value: String) {
    CASH("cash"),
    OFFERWALL("offerwall"),
    NEWS_PICK("newsPick"),
    PICK("pick"),
    PURCHASE("purchase"),
    INVENTORY("inventory"),
    FRIEND_INVITE("friendInvite"),
    EXCHANGE("exchange"),
    BANKING("banking"),
    DEFAULT_CASH("defaultCash"),
    DEFAULT_OFFERWALL("defaultOfferwall"),
    DEFAULT_NEWS_PICK("defaultNewsPick"),
    DEFAULT_INVENTORY("defaultInventory"),
    DEFAULT_FRIEND_INVITE("defaultFriendInvite");

    companion object {
        fun from(value: String): DashboardItemType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: DEFAULT_CASH
    }
}
