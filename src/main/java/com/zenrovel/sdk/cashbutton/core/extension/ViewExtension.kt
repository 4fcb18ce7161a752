/*
 * View helpers that change visibility only when the target state differs, set compound drawables
 * by resource id with empty defaults, and wrap click listeners in a time-based debounce.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.content.res.Resources
import android.os.SystemClock
import android.view.View
import android.widget.TextView

/**
 * visible defaults to isVisible, so either name can be passed; hiding uses GONE, which frees the
 * layout space.
 */
fun View.toVisible(isVisible: Boolean = true, visible: Boolean = isVisible) {
    if (visible && this.visibility == View.VISIBLE) {
        // already in the requested state
    } else if (!visible && this.visibility == View.GONE) {
        // already in the requested state
    } else {
        this.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

/**
 * Same as toVisible, but hides with INVISIBLE, so the view keeps its layout space.
 */
fun View.toInVisible(visible: Boolean) {
    if (visible && this.visibility == View.VISIBLE) {
        // already in the requested state
    } else if (!visible && this.visibility == View.INVISIBLE) {
        // already in the requested state
    } else {
        this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}

/**
 * Each side defaults to ID_NULL, which means no drawable, so only the sides that are named get
 * one.
 */
fun TextView.compoundDrawablesWithIntrinsicBounds(
    left: Int = Resources.ID_NULL,
    top: Int = Resources.ID_NULL,
    right: Int = Resources.ID_NULL,
    bottom: Int = Resources.ID_NULL
) {
    this.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
}

fun View.setOnClickWithDebounce(delay: Long = 500L, action: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        // Held per listener, so each view debounces independently.
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            // Clicks within delay ms of the last accepted one are dropped; with 500, a click 300
            // ms later is ignored. The time is stamped only after action runs.
            if (SystemClock.elapsedRealtime() - lastClickTime < delay) return else action.invoke()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}
