package com.zenvitec.buzzad.benefit.extauth.presentation.util

import android.os.Build

/**
 * What the running Android version supports.
 */
internal class VersionUtil {
    val isElevationAnimationAvailable: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
