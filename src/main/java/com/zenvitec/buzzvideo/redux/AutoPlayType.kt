package com.zenvitec.buzzvideo.redux

/**
 * When a video may start by itself.
 */
sealed class AutoPlayType {
    object EnabledAlways : AutoPlayType()
    object EnabledOnWifi : AutoPlayType()
    object Disabled : AutoPlayType()
}
