package com.zenvitec.buzzad.benefit

import com.zenvitec.buzzad.benefit.pop.toolbar.PopMenuItemType
import com.zenvitec.buzzad.benefit.pop.toolbar.PopToolbarHolder
import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

/**
 * Error consumer shared by several callers; [kind] selects which handler runs on [target].
 */
class ErrorCallbackDispatcher(private val target: Any?, private val kind: Int) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        when (kind) {
            // No roulette ticket count: the badge is hidden.
            2 -> {
                BuzzLog.d("PopContentActivity", "No roulette notification count: ${t.message}")
                (target as PopToolbarHolder).setNotificationBadgeVisibility(PopMenuItemType.Roulette, false)
            }
            else -> BuzzLog.e("ErrorCallbackDispatcher", t)
        }
    }
}
