// Stand-in for Kakao AdFit SDK internals (com.kakao.adfit, not served by Maven Central), used by the
// in-tree visibility classes: dp to pixels by the display density.
package com.kakao.adfit.visibility

import android.content.Context
import kotlin.math.roundToInt

object DensityUtil {
    fun dpToPx(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density).roundToInt()
}
