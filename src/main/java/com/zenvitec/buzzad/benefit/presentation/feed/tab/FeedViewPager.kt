/*
 * A ViewPager that ignores every touch, so pages change only through code, and that hands each
 * NestedScrollingChild call to a NestedScrollingChildHelper bound to this view. Where a helper
 * method takes a scroll type, the value 0 is passed, so start, pre-scroll, parent lookup and stop
 * all act on the same single parent slot in the helper.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.viewpager.widget.ViewPager

internal class FeedViewPager : ViewPager, NestedScrollingChild {
    /**
     * Built with this view at construction; it holds the enabled flag and the parent recorded for
     * type 0, which every override below reads.
     */
    private val nestedScrollingHelper = NestedScrollingChildHelper(this)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // Swipe paging is disabled.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false means the pager never takes a touch stream away from its child views.
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false leaves every touch unconsumed, so events return to the parent and the
        // pager's own drag handling never moves a page.
        return false
    }

    /**
     * Nested scrolling stays enabled whatever value is passed
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        // The argument is dropped in favour of true, so isNestedScrollingEnabled keeps returning
        // true after a caller disables it.
        nestedScrollingHelper.setNestedScrollingEnabled(true)
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean {
        // Without an earlier startNestedScroll there is no type-0 parent, and the helper returns
        // false without changing consumed.
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0)
    }

    override fun hasNestedScrollingParent(): Boolean {
        return nestedScrollingHelper.hasNestedScrollingParent(0)
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return nestedScrollingHelper.isNestedScrollingEnabled
    }

    override fun startNestedScroll(axes: Int): Boolean {
        // The helper searches the ancestors for a parent that accepts these axes and records it
        // for type 0; it returns false if none accepts or nested scrolling is off.
        return nestedScrollingHelper.startNestedScroll(axes, 0)
    }

    override fun stopNestedScroll() {
        // Clears the type-0 parent recorded by startNestedScroll, so later dispatches find no
        // parent.
        nestedScrollingHelper.stopNestedScroll(0)
    }

    /**
     * Process Nested Scrolling Related Action
     */
    override fun dispatchNestedFling(
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        // The fling helpers take no type argument and send to the type-0 parent recorded by
        // startNestedScroll.
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return nestedScrollingHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow
        )
    }
}
