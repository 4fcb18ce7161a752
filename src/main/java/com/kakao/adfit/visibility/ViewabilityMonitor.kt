/*
 * Samples on the main thread how much of a view is visible and passes that ratio to subscribed
 * callbacks. subscribe wraps each callback in a ViewabilitySubscription kept in a copy-on-write
 * list. While the monitor is enabled and has listeners, updateViewable measures the view and
 * schedules itself again every updateIntervalMs. enabled starts false, so isEnabled must be set to
 * true before any sampling happens.
 */
package com.kakao.adfit.visibility

import android.os.Handler
import android.os.Looper
import android.view.View
import java.util.concurrent.CopyOnWriteArrayList

class ViewabilityMonitor(
        private val view: View,
        private val ratio: Float = 0.5f,
        private val alpha: Float = ViewabilityTracker.ViewabilityUtil.getViewabilityAlpha(view.context),
        private val updateIntervalMs: Long = 500L
) {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Copy-on-write lets a callback cancel its subscription while a loop here iterates; the loop
     * keeps its snapshot, and the cancelled flag silences the removed entry.
     */
    private val listeners = CopyOnWriteArrayList<ViewabilitySubscription>()
    private var enabled = false

    var isEnabled: Boolean
        get() = enabled
        set(value) {
            // Equal values are ignored, so setting true twice cannot start a second sampling
            // chain.
            if (enabled != value) {
                enabled = value
                if (listeners.isNotEmpty()) {
                    if (value) {
                        // Samples at once on the caller's thread, then keeps going through the
                        // handler.
                        updateViewable()
                    } else {
                        clearListeners()
                    }
                }
            }
        }

    fun subscribe(callback: (Float) -> Unit): Cancelable {
        val subscription = ViewabilitySubscription(this, callback)
        addListener(subscription)
        return subscription
    }

    private fun addListener(subscription: ViewabilitySubscription) {
        // Only the first listener on an enabled monitor posts a start; later ones join the running
        // chain. The post runs after the add below and checks again, because a cancel or a disable
        // may come in between.
        if (isEnabled && listeners.isEmpty()) {
            handler.post {
                if (isEnabled && listeners.isNotEmpty()) {
                    updateViewable()
                }
            }
        }
        listeners.add(subscription)
    }

    private fun updateViewable() {
        val ratio = computeVisibleRatio()
        for (listener in listeners) {
            listener.notifyRatio(ratio)
        }
        if (isEnabled && listeners.isNotEmpty()) {
            // Each call posts a fresh function reference, so clearListeners drops pending calls by
            // clearing every message on this handler.
            handler.postDelayed(::updateViewable, updateIntervalMs)
        }
    }

    private fun clearListeners() {
        for (listener in listeners) {
            listener.notifyRatio(0f)
        }
        handler.removeCallbacksAndMessages(null)
    }

    private fun computeVisibleRatio(): Float {
        val context = view.context

        // Returns 0 when the screen is off or locked. The view is measured only when the screen
        // is on and unlocked.
        if (!DeviceStateUtil.isScreenOn(context) || DeviceStateUtil.isLocked(context)) {
            return 0f
        }

        return ViewabilityCalculator.getVisibleRatio(view, alpha)
    }

    private fun removeListener(subscription: ViewabilitySubscription) {
        if (listeners.isEmpty()) {
            return
        }
        listeners.remove(subscription)
        // Also runs when the monitor is disabled and listeners remain, and those listeners still
        // get 0f.
        if (!isEnabled || listeners.isEmpty()) {
            clearListeners()
        }
    }

    class ViewabilitySubscription(
            private val owner: ViewabilityMonitor,
            private val callback: (Float) -> Unit
    ) : Cancelable {

        private var cancelled = false
        var isCancelled: Boolean
            get() = cancelled
            private set(value) {
                cancelled = value
            }

        fun notifyRatio(ratio: Float) {
            if (isCancelled) {
                return
            }
            callback(ratio)
        }

        override fun cancel() {
            if (isCancelled) {
                return
            }
            // Set before removal, so the 0f that clearListeners sends never reaches this callback.
            isCancelled = true
            owner.removeListener(this)
        }

    }

}
