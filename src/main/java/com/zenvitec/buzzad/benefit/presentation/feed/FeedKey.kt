package com.zenvitec.buzzad.benefit.presentation.feed

/**
 * Fields of the banner entry of the feed's remote config.
 */
object FeedKey {
    const val DIVIDER_PERIOD = "divider_period"
    const val SDK_FALLBACK_PERIOD = "sdk_fallback_period"
    const val BANNER_ERROR_FALLBACK_PERIOD = "banner_error_fallback_period"
    const val BANNER_COLOR_CODE = "banner_color_code"
    const val BANNER_COLOR_CODE_DARK_MODE = "banner_color_code_dark_mode"
    const val BANNER_IS_VISIBLE = "banner_is_visible"
    const val PLACEMENT = "placement"
}
