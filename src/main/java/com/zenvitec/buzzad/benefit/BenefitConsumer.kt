package com.zenvitec.buzzad.benefit

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import io.reactivex.functions.Consumer

/**
 * Error consumer shared by several callers; [kind] selects which handler runs on [target].
 */
class BenefitConsumer(private val target: Any, private val kind: Int) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        when (kind) {
            // A failed refetch of the feed items: the handler's waiting listeners get the error.
            else -> (target as FeedHandler).notifyError(t as? AdError ?: AdError(t))
        }
    }
}
