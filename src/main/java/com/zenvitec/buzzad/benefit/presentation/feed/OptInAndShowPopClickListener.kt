/*
 * Forwards a tap on the button to the handler first, then logs a FEED_CLICK event for the FAB
 * under the fragment's session id.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.view.View
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler

/**
 * Click on the feed's opt-in-and-show-pop button: the handler acts and the click is tracked.
 */
class OptInAndShowPopClickListener(
    private val fragment: FeedFragment,
    private val optInAndShowCommand: OptInAndShowCommand,
    private val handler: OptInAndShowPopButtonHandler,
) : View.OnClickListener {
    override fun onClick(view: View) {
        handler.onOptInAndShowPopButtonClick(view)
        // With no event tracker on the fragment, the safe call skips tracking; the handler has
        // already run.
        fragment.eventTracker?.trackEvent(
            FeedEventTracker.EventType.FEED_CLICK,
            FeedEventTracker.EventName.FAB,
            fragment.sessionId,
        )
    }
}
