/*
 * Sends native-to-feed overlay show and click events through BenefitBI under an injected unit id.
 * Enum keys become the type and name strings, and the type/name pair selects a class id and
 * version from eventClassDictionary. There is no session id handling: attributes pass through
 * unchanged apart from the added class info.
 */
package com.zenvitec.buzzad.benefit.presentation.bi

import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.presentation.di.NativeUnitId

/**
 * Every event from this tracker is sent under the unitId supplied with the NativeUnitId
 * annotation.
 */
class NativeEventTracker(@NativeUnitId private val unitId: String) {
    enum class EventType(private val key: String) {
        NATIVE_TO_FEED_OVERLAY_SHOW("native_to_feed_overlay_show"),
        NATIVE_TO_FEED_OVERLAY_CLICK("native_to_feed_overlay_click")
        ;

        override fun toString(): String {
            return key
        }
    }

    enum class EventName(private val key: String) {
        FEED_ENTRY("feed_entry");

        override fun toString(): String {
            return key
        }
    }

    /**
     * This class writes only the two EVENT_CLASS keys itself.
     */
    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version"),
        WITH_BASE_REWARD("with_base_reward");

        override fun toString(): String {
            return key
        }
    }

    data class EventClass(val eventType: EventType, val eventName: EventName)
    data class EventClassInfo(val uuid: String, val version: Int)

    /**
     * The enums allow just two type/name pairs and both are listed, so every call gets class info,
     * and this map needs no default.
     */
    val eventClassDictionary: Map<EventClass, EventClassInfo> = mapOf(
        EventClass(
            EventType.NATIVE_TO_FEED_OVERLAY_SHOW, EventName.FEED_ENTRY
        ) to EventClassInfo("04447d7f-d0c3-469e-a1e6-2278203c7cb6", 1),

        EventClass(
            EventType.NATIVE_TO_FEED_OVERLAY_CLICK, EventName.FEED_ENTRY
        ) to EventClassInfo("322e805c-8a2e-46c4-b0ae-2c6f9d18928e", 1),
    )

    /**
     * Forwards null attributes to the full version.
     */
    fun trackEvent(eventType: EventType, eventName: EventName) {
        trackEvent(eventType, eventName, null)
    }

    fun trackEvent(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?) {
        // Class info is always added, so with the current enums the map is never empty and the
        // ifEmpty null fallback is not reached.
        BenefitBI.trackEvent(
            unitId,
            eventType.toString(),
            eventName.toString(),
            mutableMapOf<String, Any>().apply {
                // Caller attributes are copied in first, leaving the passed map unchanged. The
                // class id and version then override any caller keys with the same names.
                attributes?.also { putAll(it) }
                eventClassDictionary[EventClass(eventType, eventName)]?.let { info ->
                    this[EventAttributeKey.EVENT_CLASS_ID.toString()] = info.uuid
                    this[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = info.version
                }
            }.ifEmpty { null }
        )
    }
}
