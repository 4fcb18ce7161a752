/*
 * A toolbar menu icon view with two independent badges: a plain dot badge and a count badge. The
 * constructor inflates `benefit_pop_view_pop_menu` into this layout, binds the child views, and
 * sets the icon. Unless `tintResId` is `RESOURCE_ID_NOT_SET`, it also tints the icon from a colour
 * resource. Callers show and hide each badge separately, and `setIconTint` later replaces the tint
 * with a resolved colour.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.zenvitec.buzzad.benefit.pop.R

class PopMenuImageView(
    context: Context,
    @DrawableRes val itemImageResId: Int,
    @ColorRes val tintResId: Int,
) : RelativeLayout(context) {
    /**
     * Inflating with `this` as the root attaches the layout to this view, so the `findViewById`
     * calls below search the inflated children.
     */
    private val rootView: View =
        View.inflate(context, R.layout.benefit_pop_view_pop_menu, this)
    private val notificationBadge: ImageView = rootView.findViewById(R.id.notificationBadge)
    private val countNotificationBadgeLayout: LinearLayout = rootView.findViewById(R.id.countNotificationBadgeLayout)
    private val countNotificationBadgeNinePlus: ImageView = rootView.findViewById(R.id.countNotificationBadgeNinePlus)
    private val countNotificationBadge: TextView = rootView.findViewById(R.id.countNotificationBadge)
    private val imageMenuItem: ImageView = rootView.findViewById(R.id.imageMenuItem)

    init {
        imageMenuItem.setImageResource(itemImageResId)
        // -1 means no tint, and the icon then keeps its drawable's own colours.
        if (tintResId != RESOURCE_ID_NOT_SET) {
            ImageViewCompat.setImageTintList(imageMenuItem, ColorStateList.valueOf(ContextCompat.getColor(context, tintResId)))
        }
    }

    /**
     * A count of 12 shows the nine-plus image and hides the text, while a count of 3 shows the
     * text "3". Zero and negative counts still appear as text, for example "0".
     */
    fun showCountNotificationBadge(count: Int) {
        countNotificationBadgeLayout.visibility = View.VISIBLE
        if (count > 9) {
            countNotificationBadgeNinePlus.visibility = View.VISIBLE
            countNotificationBadge.visibility = View.GONE
        } else {
            countNotificationBadgeNinePlus.visibility = View.GONE
            countNotificationBadge.visibility = View.VISIBLE
            countNotificationBadge.text = count.toString()
        }
    }

    fun hideCountNotificationBadge() {
        countNotificationBadgeLayout.visibility = View.GONE
    }

    fun showNotificationBadge() {
        notificationBadge.visibility = View.VISIBLE
    }

    fun hideNotificationBadge() {
        notificationBadge.visibility = View.GONE
    }

    /**
     * `color` is a resolved ARGB value, not a resource id as `tintResId` is.
     */
    fun setIconTint(color: Int) {
        ImageViewCompat.setImageTintList(imageMenuItem, ColorStateList.valueOf(color))
    }

    companion object {
        const val RESOURCE_ID_NOT_SET = -1
    }
}
