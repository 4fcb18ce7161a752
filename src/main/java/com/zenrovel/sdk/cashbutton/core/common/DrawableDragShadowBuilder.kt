/*
 * Builds a drag shadow from a drawable resource instead of from a view. createResource loads the
 * drawable and sizes it to its minimum width and height. The framework then asks
 * onProvideShadowMetrics for that size and the touch point, and calls onDrawShadow to paint it.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import kotlin.math.max

internal class DrawableDragShadowBuilder(private val movePointer: Point) : View.DragShadowBuilder() {
    companion object {
        fun createResource(
            context: Context,
            resourceID: Int,
            movePointer: Point,
        ): View.DragShadowBuilder = DrawableDragShadowBuilder(movePointer = movePointer).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.shadow = context.resources.getDrawable(resourceID, null)
            } else {
                @Suppress("DEPRECATION")
                this.shadow = context.resources.getDrawable(resourceID)
            }
            // A drawable's bounds start empty, so they are set here to the same minimum size that
            // onProvideShadowMetrics reports. This keeps the painted area equal to the shadow
            // size.
            this.shadow?.setBounds(0, 0, this.shadow?.minimumWidth ?: 0, this.shadow?.minimumHeight ?: 0)
        }
    }

    private var shadow: Drawable? = null

    override fun onProvideShadowMetrics(shadowSize: Point?, shadowTouchPoint: Point?) {
        // If no drawable is loaded, the reported shadow size is 0 by 0.
        shadowSize?.x = this.shadow?.minimumWidth ?: 0
        shadowSize?.y = this.shadow?.minimumHeight ?: 0
        // Negative offsets are clamped to 0. For example, movePointer (-5, 12) places the touch
        // point at (0, 12) from the shadow's top-left corner.
        shadowTouchPoint?.x = max(movePointer.x, 0)
        shadowTouchPoint?.y = max(movePointer.y, 0)
    }

    override fun onDrawShadow(canvas: Canvas) {
        this.shadow?.draw(canvas)
    }
}
