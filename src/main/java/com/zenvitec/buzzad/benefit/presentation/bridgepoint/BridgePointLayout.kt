/*
 * Vertical container of point icons, arranged in rows inflated from bz_bridge_point_layout with
 * five points per row. setTotal rebuilds the rows for a given count, and markPointsActive flags
 * each view by its running position. applyCustomRewardIcon gives every icon its own copy of a
 * state list drawable. That drawable is remembered, so rows rebuilt later by setTotal get it too.
 */
package com.zenvitec.buzzad.benefit.presentation.bridgepoint

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.zenvitec.buzzad.benefit.base.R

class BridgePointLayout : LinearLayout {
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        orientation = VERTICAL
    }

    /**
     * Kept so setTotal can apply it again after it replaces the rows.
     */
    private var customRewardIcon: StateListDrawable? = null

    fun applyCustomRewardIcon(stateListDrawable: StateListDrawable) {
        customRewardIcon = stateListDrawable

        for (i in 0 until childCount) {
            val v = getChildAt(i)

            if (v !is LinearLayout) continue

            for(j in 0 until v.childCount) {
                val child = v.getChildAt(j)
                // Every child of a row is cast to ImageView; a child of any other type throws
                // ClassCastException.
                val imageView = child as ImageView

                imageView.setImageDrawable(
                    stateListDrawable.mutate().constantState?.newDrawable()
                )
            }
        }
    }

    /**
     * Points are counted across rows in order; the first `numbers` views are selected, and only
     * the last view of the last row is activated. Example: with 7 points (rows of 5 and 2) and
     * numbers = 3, views 0–2 are selected and view 6 is activated.
     */
    fun markPointsActive(numbers: Int) {
        var i = 0
        for (row in 0 until childCount) {
            val v = getChildAt(row)

            if (v !is LinearLayout) continue

            for(j in 0 until v.childCount) {
                with(v.getChildAt(j)) {
                    isSelected = (i++) < numbers
                    isActivated = (row == childCount - 1 && j == v.childCount - 1)
                }
            }
        }
    }

    fun setTotal(context: Context, amount: Int) {
        removeAllViews()

        val inflater = LayoutInflater.from(context)
        // One full row per five points; for an amount of 12, this loop inflates two rows.
        for (i in 1..amount / 5)
            inflater.inflate(R.layout.bz_bridge_point_layout, this)

        when (val remained = amount % 5) {
            0 -> {}
            else -> (inflater
                    .inflate(R.layout.bz_bridge_point_layout, this, false)
                        as LinearLayout)
                        .apply {
                            // Removes 5 − remained views from the front of the partial row; for an
                            // amount of 12, remained is 2, so three are removed.
                            for (i in 1..5 - remained) removeViewAt(0)
                        }
                        .also {
                            addView(it)
                        }
        }

        // Puts the remembered icon onto the new rows; without it, they keep the layout's default
        // images.
        customRewardIcon?.let { applyCustomRewardIcon(it) }
    }

}
