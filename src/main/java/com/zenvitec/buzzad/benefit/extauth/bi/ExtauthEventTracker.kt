/*
 * Sends external-auth screen events to BenefitBI. Each enum's toString yields the lowercase key
 * sent as the event type or name; for example, CLICK_PROVIDER is sent as click_provider.
 */
package com.zenvitec.buzzad.benefit.extauth.bi

import com.zenvitec.buzzad.benefit.BenefitBI

/**
 * Events of the external-auth (provider login) screen.
 */
class ExtauthEventTracker {
    enum class EventType(private val key: String) {
        EXTAUTH("extauth");

        override fun toString(): String = key
    }

    enum class EventName(private val key: String) {
        SHOW("show"),
        CLICK_PROVIDER("click_provider"),
        COMEBACK("comeback"),
        AUTHENTICATED("authenticated"),
        FAILED("failed"),
        CLOSE("close");

        override fun toString(): String = key
    }

    @JvmOverloads
    fun trackEvent(trackingKey: String, eventType: EventType, eventName: EventName, attributes: Map<String, Any>? = null) {
        BenefitBI.trackEvent(trackingKey, eventType.toString(), eventName.toString(), attributes)
    }
}
