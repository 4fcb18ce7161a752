/*
 * Builds a rounded, state-aware background and text color for a text view from a color variant
 * that is read once from XML attributes. Construction reads the variant and the corner radius,
 * then applies the colors. setTheme swaps the theme and reapplies the same variant. Backgrounds
 * come from createBackground, which uses a ripple on Lollipop and later and a pressed-state list
 * before it.
 */
package com.zenvitec.buzzad.benefit.presentation.theme

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.StateSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme

/**
 * Rounded text button styled by zenvitecColorVariant: 0 takes colors from the theme, 1 uses fixed
 * overlay colors, and any other value leaves the default background and text color.
 */
class ZenvitecButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Starts as the global theme; only setTheme replaces it, and only variant 0 reads from it.
     */
    private var theme: BuzzAdTheme = BuzzAdTheme.globalTheme
    private val colorVariant: Int
    private val cornerRadius: Float

    init {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.ZenvitecButton, 0, 0)
        try {
            // A missing attribute yields 0, so unstyled buttons take theme colors.
            colorVariant = array.getInteger(R.styleable.ZenvitecButton_zenvitecColorVariant, 0)
            // Falls back to the bzv_corner_radius_8 dimension resource when no radius is set in
            // XML.
            cornerRadius = array.getDimension(R.styleable.ZenvitecButton_zenvitecCornerRadius, array.resources.getDimension(R.dimen.bzv_corner_radius_8))
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            array.recycle()
        }
        // Runs after both vals are assigned, because createBackground reads cornerRadius.
        setColorVariant(colorVariant)
    }

    private fun setColorVariant(color: Int) {
        when (color) {
            // Colors taken from the current theme
            0 -> {
                background = createBackground(
                    theme.colorPrimaryLightest(context),
                    theme.colorPrimaryLighter(context),
                    ContextCompat.getColor(context, R.color.bz_background_overlay_ripple)
                )
                val pressedColor = theme.colorPrimary(context)
                val normalColor = theme.colorPrimaryDark(context)

                val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(-android.R.attr.state_pressed))
                // ColorStateList pairs states and colors by index, and the first state that
                // matches the view wins.
                val buttonTextColors = intArrayOf(normalColor, pressedColor)
                val colorStateList = ColorStateList(states, buttonTextColors)
                setTextColor(colorStateList)
            }

            // Fixed overlay colors
            1 -> {
                background = createBackground(
                    ContextCompat.getColor(context, R.color.bz_background_overlay_lightest),
                    ContextCompat.getColor(context, R.color.bz_background_overlay_pressed),
                    ContextCompat.getColor(context, R.color.bz_background_overlay_ripple)
                )
                setTextColor(ContextCompat.getColor(context, R.color.bz_text_base))
            }
        }
        // Forces a redraw so that a setTheme call after layout shows the new colors.
        invalidate()
    }

    fun createBackground(color: Int, pressedColor: Int, rippleColor: Int): Drawable {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val content = GradientDrawable().apply {
                setColor(color)
                cornerRadius = this@ZenvitecButton.cornerRadius
            }
            // A RippleDrawable mask only limits where the ripple draws, so this keeps the ripple
            // inside the rounded corners.
            val mask = GradientDrawable().apply {
                setColor(pressedColor)
                cornerRadius = this@ZenvitecButton.cornerRadius
            }
            RippleDrawable(ColorStateList.valueOf(rippleColor), content, mask)
        } else {
            val normal = GradientDrawable().apply {
                setColor(color)
                cornerRadius = this@ZenvitecButton.cornerRadius
            }
            val pressed = GradientDrawable().apply {
                setColor(pressedColor)
                cornerRadius = this@ZenvitecButton.cornerRadius
            }
            StateListDrawable().apply {
                // Pressed must be added before the wildcard, since StateListDrawable uses the
                // first matching entry and WILD_CARD matches every state.
                addState(intArrayOf(android.R.attr.state_pressed), pressed)
                addState(StateSet.WILD_CARD, normal)
            }
        }
    }

    fun setTheme(buzzAdTheme: BuzzAdTheme) {
        this.theme = buzzAdTheme
        // Reapplies the stored variant; for variants other than 0 the result does not depend on
        // the theme.
        setColorVariant(this.colorVariant)
    }

    companion object
}
