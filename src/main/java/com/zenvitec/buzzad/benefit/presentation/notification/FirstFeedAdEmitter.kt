package com.zenvitec.buzzad.benefit.presentation.notification

import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import io.reactivex.SingleEmitter

/**
 * The worker's preload listener under the name the notification flow uses: the work goes on only
 * when the first feed ad is fit to be shown in a notification.
 */
internal class FirstFeedAdEmitter(
    worker: NotificationWorker,
    feedHandler: FeedHandler,
    emitter: SingleEmitter<Boolean>,
) : NotificationWorker.FirstFeedAdPreloadListener(worker, feedHandler, emitter)
