// Stand-in for Kakao AdFit SDK internals (com.kakao.adfit, not served by Maven Central), used by the
// in-tree visibility classes: debug log lines under the tag "AdFit".
package com.kakao.adfit.visibility

import android.util.Log

object Logger {
    private const val TAG = "AdFit"

    fun log(message: String) {
        Log.d(TAG, message)
    }
}
