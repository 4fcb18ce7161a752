/*
 * Inflates its own layout and keeps the icon and badge views. Callers can then set the icon, tint
 * it and update the badge count.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * One toolbar menu button: an icon with a notification badge showing a count.
 */
class MenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val iconView: ImageView
    private val badgeView: TextView

    init {
        // Passing this as the root attaches the layout's views as children, so the findViewById
        // calls below find them.
        inflate(context, R.layout.bz_view_toolbar_menu, this)
        iconView = findViewById(R.id.toolbarMenuIcon)
        badgeView = findViewById(R.id.toolbarMenuBadge)
        // The badge stays hidden until a positive count arrives.
        badgeView.visibility = View.GONE
    }

    fun setIconResource(resourceId: Int) {
        iconView.setImageResource(resourceId)
    }

    fun setIconTint(color: Int) {
        // valueOf makes a list that uses the one colour for every state.
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(color))
    }

    /**
     * A count of 0 or less hides the badge.
     */
    fun updateNotificationBadge(count: Int) {
        if (count > 0) {
            // Counts above 99 are capped in the text: 7 shows "7", and 150 shows "99+".
            badgeView.text = if (count > 99) "99+" else count.toString()
            badgeView.visibility = View.VISIBLE
        } else {
            badgeView.visibility = View.GONE
        }
    }
}
