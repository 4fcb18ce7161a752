/*
 * Sends analytics events to BenefitBI with the event type's key and the caller's event name, with
 * an optional attributes map; both overloads pass the same fixed first argument.
 */
package com.zenvitec.buzzad.benefit.core.application

import com.zenvitec.buzzad.benefit.BenefitBI

class ApplicationEventTracker {
    fun trackEvent(
        eventType: EventType,
        eventName: String,
    ) {
        BenefitBI.trackEvent(
            "",
            eventType.toString(),
            eventName,
        )
    }

    fun trackEvent(
        eventType: EventType,
        eventName: String,
        attributes: Map<String, Any>,
    ) {
        BenefitBI.trackEvent(
            "",
            eventType.toString(),
            eventName,
            attributes,
        )
    }

    enum class EventType(private val key: String) {
        BUZZAD("buzzad-benefit"),
        PUBLISHERAPP("publisher-app"),
        ;

        /**
         * Overridden so trackEvent sends the hyphenated key, for example "publisher-app", instead
         * of the constant's name.
         */
        override fun toString(): String = key
    }
}
