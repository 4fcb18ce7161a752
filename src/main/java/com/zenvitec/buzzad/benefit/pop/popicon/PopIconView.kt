/*
 * A circular image view for the pop icon. The theme setter paints an oval background in the
 * theme's primary color. setIcon treats its id as a normal drawable resource unless it matches one
 * of three negative sentinel constants, which select the app launcher icon, the theme's reward
 * icon, or a fixed close drawable. A bitmap can also be set directly.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

internal class PopIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(ContextThemeWrapper(context, R.style.Theme_AppCompat), attrs, defStyleAttr) {
    /**
     * The initializer assigns the backing field without running the setter, so no oval background
     * is drawn until theme is assigned.
     */
    var theme: ZenvitecTheme<*> = BuzzAdTheme.getGlobalTheme()
        set(value) {
            field = value
            background = GradientDrawable().also { drawable ->
                drawable.shape = GradientDrawable.OVAL
                drawable.setColor(value.colorPrimary(context))
            }
            invalidate()
        }

    init {
        scaleType = ImageView.ScaleType.CENTER
        // Elevation is only applied on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = resources.getDimension(R.dimen.bz_pop_elevation)
        }
    }

    companion object {
        internal const val DEFAULT_IDLE = -1
        internal const val DEFAULT_REWARD_READY = -2
        internal const val DEFAULT_CLOSE = -3
    }

    /**
     * Draws the drawable into a bitmap of the given size, so vector or adaptive drawables become
     * fixed-size bitmaps. Returns null when getDrawable yields null, which makes setImageDrawable
     * clear the image.
     */
    private fun loadScaledDrawable(@DrawableRes id: Int, width: Int, height: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, id) ?: return null
        val bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bm)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return BitmapDrawable(resources, Bitmap.createScaledBitmap(bm, width, height, true))
    }

    fun setIcon(@DrawableRes id: Int) {
        when (id) {
            DEFAULT_IDLE -> {
                // The idle state replaces any themed background with a transparent one, and it
                // stays transparent until theme is set again.
                background = GradientDrawable().also { drawable ->
                    drawable.shape = GradientDrawable.OVAL
                    drawable.setColor(resources.getColor(android.R.color.transparent))
                }
                val imgSize = resources.getDimensionPixelSize(R.dimen.bz_pop_icon_app_launcher_drawable_size)
                // Uses the host application's own icon resource.
                setImageDrawable(loadScaledDrawable(context.applicationInfo.icon, imgSize, imgSize))
            }
            DEFAULT_REWARD_READY -> {
                val imgSize = resources.getDimensionPixelSize(R.dimen.bz_pop_icon_reward_drawable_size)
                // The reward icon comes from the current theme, so it follows the last theme
                // assigned.
                setImageDrawable(loadScaledDrawable(theme.getRewardIcon(), imgSize, imgSize))
            }
            DEFAULT_CLOSE -> setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bz_default_pop_icon_selected))
            else -> setImageResource(id)
        }
    }

    /**
     * Neither scaled nor given a new background; the current background stays.
     */
    fun setIcon(bitmap: Bitmap) {
        setImageBitmap(bitmap)
    }
}
