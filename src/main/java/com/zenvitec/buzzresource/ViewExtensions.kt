@file:JvmName("ViewExtensions")

package com.zenvitec.buzzresource

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.material.snackbar.Snackbar

/** Shows the image with the given colour saturation: 0 is grey, 1 the original colours. */
fun setImageViewSaturation(imageView: ImageView, saturation: Float) {
    val matrix = ColorMatrix().apply { setSaturation(saturation) }
    imageView.colorFilter = ColorMatrixColorFilter(matrix)
}

/** Shows the image with the given colour saturation: 0 is grey, 1 the original colours. */
@JvmName("setSaturation")
fun ImageView.setImageViewSaturation(saturation: Float) = setImageViewSaturation(this, saturation)

/** The drawable drawn into a bitmap of its intrinsic size (1x1 when it has none). */
fun Drawable.toBitmap(): Bitmap {
    if (this is BitmapDrawable && bitmap != null) return bitmap
    val width = if (intrinsicWidth > 0) intrinsicWidth else 1
    val height = if (intrinsicHeight > 0) intrinsicHeight else 1
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val oldBounds = copyBounds()
    setBounds(0, 0, width, height)
    draw(canvas)
    bounds = oldBounds
    return bitmap
}

/** The SDK's snackbar look: a rounded, floating bar with margins. */
fun Snackbar.materialStyle(context: Context) {
    val density = context.resources.displayMetrics.density
    val margin = (12 * density).toInt()
    val snackbarView = view
    (snackbarView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.setMargins(margin, margin, margin, margin)
        snackbarView.layoutParams = it
    }
    snackbarView.background = GradientDrawable().apply {
        cornerRadius = 8 * density
        setColor(0xFF323232.toInt())
    }
}
