package com.zenvitec.buzzad.benefit.presentation.common

import android.os.Build

/**
 * Tells whether this device and build can play video ads: the player library must be on the
 * class path and the OS new enough for it.
 */
class CompatibilityChecker {
    val isVideoAvailable: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasClass(PLAYER_CLASS)

    private fun hasClass(name: String): Boolean = try {
        Class.forName(name)
        true
    } catch (e: ClassNotFoundException) {
        false
    } catch (e: LinkageError) {
        false
    }

    companion object {
        private const val PLAYER_CLASS = "com.google.android.exoplayer2.ExoPlayer"
    }
}
