/*
 * Item decoration that pushes the privacy policy banner down so it rests at the bottom of the
 * visible list when the items do not fill it. Every other view gets no offset. If the banner has
 * no height yet, it is first measured and laid out so its height counts among the children.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.privacy

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class PrivacyPolicyItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (view is FeedPrivacyPolicyBanner) {
            // Ensures the height is calculated and set.
            if (view.height == 0) {
                // getChildMeasureSpec below reads these params, so a missing set defaults to wrap
                // content both ways.
                if (view.layoutParams == null) {
                    view.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

                // Width is fixed to the list width and height is left unbounded, so a wrap-content
                // banner reports its natural height after list padding is removed.
                val parentWidthMeasureSpec =
                    View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
                val parentHeightMeasureSpec =
                    View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

                val childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(
                    parentWidthMeasureSpec,
                    parent.paddingLeft + parent.paddingRight,
                    view.layoutParams.width
                )
                val childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(
                    parentHeightMeasureSpec,
                    parent.paddingTop + parent.paddingBottom,
                    view.layoutParams.height
                )

                view.measure(childWidthMeasureSpec, childHeightMeasureSpec)
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            }

            // Sets top offset to the visible space left unfilled by the children, so the banner sits at the bottom.
            var offset = 0
            // Without a layout manager the offset stays 0.
            parent.layoutManager?.let {
                val childCount = it.childCount
                val rvBounds = Rect()
                parent.getGlobalVisibleRect(rvBounds)
                offset = rvBounds.bottom - rvBounds.top

                for (i in 0 until childCount) {
                    val child =  it.getChildAt(i) ?: continue
                    // Each step gives offset minus the child's height. For example, a visible
                    // height of 1000 with children of 300, 400 and a 200 banner gives 100.
                    offset = -(child.height - offset)
                }

                // When the children overflow the visible area the total is negative and clamps to
                // 0, so the banner simply follows the list.
                offset = if (offset > 0) offset else 0
            }

            outRect.set(0, offset, 0, 0)
        }
    }
}
