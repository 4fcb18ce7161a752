package com.zenrovel.sdk.cashbutton.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager of the tab screens (offerwall, feed) whose swipe paging can be turned off, so that only
 * the tab buttons change pages. setCurrentItem works either way.
 */
internal class SwipePagingViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var swipePagingEnabled: Boolean = true

    fun setSwipePagingEnabled(enabled: Boolean) {
        this.swipePagingEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        swipePagingEnabled && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        swipePagingEnabled && super.onTouchEvent(ev)
}
