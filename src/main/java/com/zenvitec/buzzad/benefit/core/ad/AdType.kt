package com.zenvitec.buzzad.benefit.core.ad

/**
 * Creative kinds an ad request may ask for.
 */
enum class AdType(val key: String) {
    NATIVE("NATIVE"),
    IMAGE("IMAGE"),
    VAST("VAST"),
    HTML("WEB"),
    SDK("SDK"),
    SDK_BANNER_LARGE("BANNER_SDK"),
}
