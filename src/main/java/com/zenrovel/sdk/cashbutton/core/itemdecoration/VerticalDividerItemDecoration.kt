/*
 * Reserves space under each row and paints the divider there; both steps ask hasDivider, so the
 * gap and the drawing always agree. A null drawable still reserves space but draws nothing.
 */
package com.zenrovel.sdk.cashbutton.core.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

// Draws the divider drawable under each row of a vertical list, inset by margin on both sides.
class VerticalDividerItemDecoration(
    context: Context,
    drawableRes: Int,
    private val margin: Int,
    private val includeLastDivider: Boolean
) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ContextCompat.getDrawable(context, drawableRes)

    /**
     * Falls back to 1 pixel when the drawable is missing or has no intrinsic height, as with a
     * plain colour drawable.
     */
    private val dividerHeight: Int
        get() = divider?.intrinsicHeight?.takeIf { it > 0 } ?: 1

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // A removed or detached view has no adapter position, so it gets no space and no divider.
        if (position == RecyclerView.NO_POSITION) return false
        val count = parent.adapter?.itemCount ?: 0
        // With includeLastDivider false and 5 items, positions 0 to 3 get dividers and position 4
        // does not.
        return includeLastDivider || position < count - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(parent, view)) dividerHeight else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val left = parent.paddingLeft + margin
        val right = parent.width - parent.paddingRight - margin
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (!hasDivider(parent, child)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Adding the bottom margin and translationY keeps the divider under its row while the
            // row animates.
            val top = child.bottom + params.bottomMargin + Math.round(child.translationY)
            drawable.setBounds(left, top, right, top + dividerHeight)
            drawable.draw(canvas)
        }
    }
}
