package com.zenrovel.sdk.cashbutton.core.entity.base

// Dashboard tiles; the DEFAULT_ ones are shown before the server list arrives. A tile shows its value as its
// title, and the server's type key is its value written without spaces ("newsPick" is NEWS_PICK).
enum class DashboardItemType(val value: String) {
    CASH("Cash"),
    OFFERWALL("Offerwall"),
    NEWS_PICK("News pick"),
    PICK("Pick"),
    PURCHASE("Purchase"),
    INVENTORY("Inventory"),
    FRIEND_INVITE("Friend invite"),
    EXCHANGE("Exchange"),
    BANKING("Banking"),
    DEFAULT_CASH("Cash"),
    DEFAULT_OFFERWALL("Offerwall"),
    DEFAULT_NEWS_PICK("News pick"),
    DEFAULT_INVENTORY("Inventory"),
    DEFAULT_FRIEND_INVITE("Invite friends");

    companion object {
        fun from(value: String): DashboardItemType = values().firstOrNull { it.value.replace(" ", "").equals(value, ignoreCase = true) } ?: DEFAULT_CASH
    }
}
