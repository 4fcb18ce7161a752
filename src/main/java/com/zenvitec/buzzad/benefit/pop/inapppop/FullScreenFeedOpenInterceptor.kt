/*
 * Feed-open interceptor that runs the given open task at once, always with the FullScreen feed
 * container type.
 */
package com.zenvitec.buzzad.benefit.pop.inapppop

import com.zenvitec.buzzad.benefit.presentation.feed.container.FeedContainerType

object FullScreenFeedOpenInterceptor : ((FeedContainerType) -> Unit) -> Unit {
    override fun invoke(feedOpenTask: (FeedContainerType) -> Unit) {
        // put FullScreen FeedContainer type
        feedOpenTask(FeedContainerType.FullScreen)
    }
}
