package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.ImageViewCompat

import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout

/**
 * Toolbar view created in
 * [com.zenvitec.buzzad.benefit.presentation.feed.toolbar.DefaultFeedToolbarHolder.getView]
 *
 * @constructor Create empty Feed toolbar
 */
class FeedToolbar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attributeSet, defStyleAttr) {
    /**
     * Inflating with this view as root attaches the layout here and returns this view, so the
     * lookups below search the inflated children.
     */
    private val rootView: View =
        inflate(context, R.layout.bz_view_feed_toolbar_default, this)
    private val titleView: TextView =
        rootView.findViewById(R.id.textTitle)
    private val iconView: ImageView =
        rootView.findViewById(R.id.imageIcon)
    private val rightMenuLayout: LinearLayout =
        rootView.findViewById(R.id.toolbarRightMenuLayout)

    /**
     * Set icon image resource
     *
     * @param resourceId Resource id to be set for icon image
     */
    fun setIconResource(resourceId: Int) {
        iconView.setImageResource(resourceId)
        // Visibility is forced to VISIBLE whenever an image is set.
        iconView.visibility = VISIBLE
    }

    /**
     * Set tint color for icon view
     *
     * @param color Color to tint
     */
    fun setIconTint(color: Int) {
        // valueOf builds a single-color list, so the tint is the same in every state.
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(color))
    }

    /**
     * Add right menu button
     *
     * @param menuLayout Menu layout to add
     */
    fun addRightMenuButton(menuLayout: MenuLayout) {
        // Buttons are appended in call order, so the first one added sits at the start of the
        // layout.
        rightMenuLayout.addView(menuLayout)
    }

    /**
     * Set title
     *
     * @param text title to set
     */
    fun setTitle(text: String) {
        titleView.text = text
    }
}
