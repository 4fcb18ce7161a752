/*
 * Sends analytics events for preview message actions through PopEventTracker: show, click, close
 * by icon, swipe to close and close countdown. Each public method passes one fixed event type to
 * trackMessageEvent. That method picks the event name from the view's runtime class and builds the
 * attribute map. Views outside the four known subclasses, and null views, are tracked under the
 * generic POP name with session attributes only.
 */
package com.zenvitec.buzzad.benefit.pop.preview.domain

import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopArticleMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopCustomMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopPedometerMessageView

internal class CustomPreviewMessageBIUseCase (
    private val popEventTracker: PopEventTracker
) {
    /**
     * The is-checks pick the name from the runtime class, for example PopArticleMessageView maps
     * to CONTENT_PREVIEW. A null view, or any other PopMessageView, falls through to POP.
     */
    private fun resolveEventName(view: PopMessageView?): PopEventTracker.EventName {
        return when(view) {
            is PopAdMessageView -> PopEventTracker.EventName.AD_PREVIEW
            is PopArticleMessageView -> PopEventTracker.EventName.CONTENT_PREVIEW
            is PopCustomMessageView -> PopEventTracker.EventName.CUSTOM_PREVIEW
            is PopPedometerMessageView -> PopEventTracker.EventName.PEDOMETER_PREVIEW
            else -> PopEventTracker.EventName.POP
        }
    }

    private fun trackMessageEvent(view: PopMessageView?, eventType: PopEventTracker.EventType, session: PopEventSession?) {
        val eventName = resolveEventName(view)
        if (resolveEventName(view) == PopEventTracker.EventName.POP) {
            // In the POP branch only session attributes are added, and buildMessageAttributeMap is
            // never called, so a null view never reaches it.
            val attributeMap = mutableMapOf<String, Any>().apply {
                putAll(popEventTracker.buildSessionAttributeMap(session))
            }
            popEventTracker.trackEvent(eventType, eventName, attributeMap)
        } else {
            val attributeMap = mutableMapOf<String, Any>().apply {
                putAll(popEventTracker.buildSessionAttributeMap(session))
                // This is added after the session map, so if a key appears in both, the message
                // attribute's value is the one sent. For example, a PopCustomMessageView on SHOW
                // sends CUSTOM_PREVIEW with both maps merged.
                putAll(popEventTracker.buildMessageAttributeMap(view))
            }
            popEventTracker.trackEvent(eventType, eventName, attributeMap)
        }
    }

    fun trackPopCloseCountdownEvent(popMessageView: PopMessageView?, popEventSession: PopEventSession?) {
        trackMessageEvent(popMessageView, PopEventTracker.EventType.POP_CLOSE_COUNTDOWN, popEventSession)
    }

    /**
     * Unlike the other track methods, click requires a non-null view.
     */
    fun trackPreviewClickEvent(popMessageView: PopMessageView, popEventSession: PopEventSession?) {
        trackMessageEvent(popMessageView, PopEventTracker.EventType.CLICK, popEventSession)
    }

    fun trackPreviewCloseOnIconTouchEvent(popMessageView: PopMessageView?, popEventSession: PopEventSession?) {
        trackMessageEvent(popMessageView, PopEventTracker.EventType.POP_CLOSE_ICON_TOUCH, popEventSession)
    }

    fun trackPreviewSwipeToCloseEvent(popMessageView: PopMessageView?, popEventSession: PopEventSession?) {
        trackMessageEvent(popMessageView, PopEventTracker.EventType.POP_CLOSE_SWIPE, popEventSession)
    }

    fun trackShowEvent(popMessageView: PopMessageView?, popEventSession: PopEventSession?) {
        trackMessageEvent(popMessageView, PopEventTracker.EventType.SHOW, popEventSession)
    }
}
