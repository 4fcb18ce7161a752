package com.zenvitec.buzzad.benefit

import com.zenvitec.buzzad.benefit.pop.toolbar.PopMenuItemType
import com.zenvitec.buzzad.benefit.pop.toolbar.PopToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.banner.FeedBannerAdEventListener
import io.reactivex.functions.Consumer

/**
 * Consumer shared by several callers; [kind] selects which handler runs on [target].
 */
class ListenerErrorConsumer(private val target: Any?, private val kind: Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            // The roulette ticket count: the badge shows while tickets are left.
            2 -> (target as PopToolbarHolder).setNotificationBadgeVisibility(PopMenuItemType.Roulette, (t as Int) > 0)
            // A banner that failed to load.
            else -> (target as FeedBannerAdEventListener?)?.onAdLoadFailed(t as Throwable)
        }
    }
}
