/*
 * Sends push-related analytics events to BenefitBI. The action and verb strings come from the enum
 * keys. Six known type and name pairs also get a class id and version added to the event data.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.bi

import com.zenvitec.buzzad.benefit.BenefitBI

class PushEventTracker {
    data class EventClass(val eventType: EventType, val eventName: EventName)
    data class EventClassInfo(
        val uuid: String,
        val version: Int
    )

    /**
     * toString returns the key, and trackEvent uses that key as the event verb.
     */
    enum class EventName(private val key: String) {
        NOTIFICATION("notification"),
        CTA("cta"),
        SETTING_STARTED("setting_started"),
        ENABLED("enabled"),
        FEED_ENTRY("feed_entry");

        override fun toString(): String {
            return key
        }
    }

    /**
     * These keys become the event action string.
     */
    enum class EventType(private val key: String) {
        NOTIFICATION_CLICK("notification_click"),
        APP("app"),
        PUSH_NOTIFY("push_notify"),
        PUSH_CLICK("push_click"),
        PUSH_SERVICE_NOTI_CLICK("push_service_noti_click");

        override fun toString(): String {
            return key
        }
    }

    /**
     * These keys are the data fields that carry the class id and version.
     */
    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version");

        override fun toString(): String {
            return key
        }
    }

    /**
     * Only these six type and name pairs get class attributes. A pair such as APP with CTA is sent
     * without them.
     */
    val eventClassDictionary: Map<EventClass, EventClassInfo> = mapOf(
        EventClass(EventType.NOTIFICATION_CLICK, EventName.NOTIFICATION) to
                EventClassInfo("e2ff3ee8-f626-4149-ab54-89a14f0a3683", 1),
        EventClass(EventType.APP, EventName.SETTING_STARTED) to
                EventClassInfo("420b8b1e-1b35-4eb4-911a-b5d7addcb9e5", 1),
        EventClass(EventType.APP, EventName.ENABLED) to
                EventClassInfo("4ef4a1d0-65c2-4c8a-8af0-bb3bcf6872fc", 1),
        EventClass(EventType.PUSH_NOTIFY, EventName.FEED_ENTRY) to
                EventClassInfo("1a0f14a6-3762-4545-88fe-ad6e9a459ad8", 1),
        EventClass(EventType.PUSH_CLICK, EventName.FEED_ENTRY) to
                EventClassInfo("5c8e3fde-0128-4a12-bc51-759350a212c7", 1),
        EventClass(EventType.PUSH_SERVICE_NOTI_CLICK, EventName.FEED_ENTRY) to
                EventClassInfo("f0f7c473-1e13-471d-b5e3-5c38f6726575", 1)
    )

    @JvmOverloads
    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>? = null
    ) {
        val action = eventType.toString()
        val verb = eventName.toString()
        val data = mutableMapOf<String, Any>()
        // Caller attributes are copied in first, so a caller key equal to event_class_id or
        // event_class_version is overwritten by the dictionary value.
        attributes?.let { data.putAll(it) }

        eventClassDictionary[EventClass(eventType, eventName)]?.let {
            data[EventAttributeKey.EVENT_CLASS_ID.toString()] = it.uuid
            data[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = it.version
        }

        // With no attributes and no dictionary match, the data map is empty and null is sent
        // instead. For example, APP with CTA and no attributes sends null data. The first argument
        // is always the empty string.
        BenefitBI.trackEvent("", action, verb, data.ifEmpty { null })
    }
}
