// Stand-in for Kakao AdFit SDK internals (com.kakao.adfit, not served by Maven Central), used by the
// in-tree visibility classes: whether the screen is on and whether the keyguard is locked.
package com.kakao.adfit.visibility

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager

object DeviceStateUtil {
    fun isScreenOn(context: Context): Boolean {
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager? ?: return true
        return power.isInteractive
    }

    fun isLocked(context: Context): Boolean {
        val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager? ?: return false
        return keyguard.isKeyguardLocked
    }
}
