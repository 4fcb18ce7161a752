package com.zenvitec.buzzad.benefit.presentation.feed

/**
 * Top-level entries of the feed's remote config map.
 */
enum class ConfigKey(val key: String) {
    BANNER("adn_banner"),
}
