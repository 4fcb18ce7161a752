package com.zenvitec.buzzad.benefit.core.video

import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import io.reactivex.functions.Consumer

/**
 * Consumer shared by several callers; [kind] selects which handler runs on [target].
 */
class VideoConsumer(private val target: Any, private val kind: Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            // The refetched feed items: kept on the handler, and its waiting listeners told.
            else -> {
                val feedHandler = target as FeedHandler
                feedHandler.loadedItems = (t as List<*>?)?.filterNotNull()
                feedHandler.notifyUpdated()
            }
        }
    }
}
