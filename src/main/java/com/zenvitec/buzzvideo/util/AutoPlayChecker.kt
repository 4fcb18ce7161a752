/*
 * Decides whether a video may start playing by itself by combining caller-supplied playback state
 * with the current screen and Wi-Fi state.
 */
package com.zenvitec.buzzvideo.util

import android.content.Context

import com.zenvitec.buzzvideo.redux.AutoPlayType

class AutoPlayChecker() {
    fun isAutoPlayAvailable(
        context: Context,
        autoPlayEnabled: Boolean,
        autoPlayType: AutoPlayType,
        participated: Boolean,
        videoFinished: Boolean,
        visible: Boolean
    ): Boolean {
        // Any one of these caller flags blocks autoplay before the system is queried.
        if (!autoPlayEnabled || participated || videoFinished || !visible) {
            return false
        }

        val wifiConnected = Utils.isWifi(context)
        val screenOn = Utils.isScreenOn(context)

        if (!screenOn) {
            return false
        }

        // Any other AutoPlayType yields false, so Wi-Fi only matters for EnabledOnWifi.
        return when (autoPlayType) {
            AutoPlayType.EnabledAlways -> true
            AutoPlayType.EnabledOnWifi -> wifiConnected
            else -> false
        }
    }
}
