// Stand-in for Kakao AdFit SDK internals (com.kakao.adfit, not served by Maven Central), used by the
// in-tree visibility classes: the share of a view's area that is on screen, and whether that is
// enough. A view whose alpha does not exceed the given alpha counts as not visible.
package com.kakao.adfit.visibility

import android.graphics.Rect
import android.view.View

object ViewabilityCalculator {
    fun getVisibleRatio(view: View, alpha: Float): Float {
        if (!view.isShown || view.windowVisibility != View.VISIBLE || view.alpha <= alpha) {
            return 0f
        }
        val area = view.width.toLong() * view.height.toLong()
        if (area <= 0L) {
            return 0f
        }
        val visible = Rect()
        if (!view.getGlobalVisibleRect(visible)) {
            return 0f
        }
        return (visible.width().toLong() * visible.height().toLong()).toFloat() / area
    }

    fun isViewable(view: View, minWidth: Int, minHeight: Int, ratio: Float, alpha: Float): Boolean {
        if (view.width < minWidth || view.height < minHeight) {
            return false
        }
        return getVisibleRatio(view, alpha) >= ratio
    }
}
