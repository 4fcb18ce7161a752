/*
 * Holds the app's name, its initial and an optional store URL; every field has a default.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

internal data class AppInfoSetting(
    val name: String = "",
    val initial: String = "",
    val store: StoreSetting? = null
) {
    internal data class StoreSetting(
        val url: String = ""
    )
}
