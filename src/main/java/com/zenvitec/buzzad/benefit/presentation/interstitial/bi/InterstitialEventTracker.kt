/*
 * Sends analytics events for one ad unit to BenefitBI.trackEvent, turning the type and name enums
 * into their lowercase keys. Before sending, the overload that takes attributes copies the
 * caller's map, and for the type and name pairs listed in the dictionary it adds that pair's class
 * id and version. The two-argument overload passes null attributes to it.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial.bi

import com.zenvitec.buzzad.benefit.BenefitBI

class InterstitialEventTracker(private val unitId: String) {

    /**
     * Only two pairs are mapped, INTERSTITIAL_SHOW and INTERSTITIAL_CLICK with FEED_ENTRY. Lookup
     * works by value because EventClass is a data class, so PAGE_VIEW with INTERSTITIAL gets no
     * class attributes.
     */
    val eventClassDictionary: Map<EventClass, EventClassInfo> = mapOf(
        EventClass(EventType.INTERSTITIAL_SHOW, EventName.FEED_ENTRY) to EventClassInfo("20c495dc-e9bb-428c-888c-80a836f94797", 1),
        EventClass(EventType.INTERSTITIAL_CLICK, EventName.FEED_ENTRY) to EventClassInfo("46230a10-a768-4cec-a944-f41a093b38de", 1)
    )

    fun trackEvent(eventType: EventType, eventName: EventName) {
        trackEvent(eventType, eventName, null)
    }

    fun trackEvent(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?) {
        val eventTypeString = eventType.toString()
        val eventNameString = eventName.toString()
        // A fresh map leaves the caller's map unchanged. For mapped pairs, any caller values under
        // event_class_id or event_class_version are overwritten.
        val eventAttributes = mutableMapOf<String, Any>()
        attributes?.also {
            eventAttributes.putAll(it)
        }
        eventClassDictionary[EventClass(eventType, eventName)]?.let {
            eventAttributes[EventAttributeKey.EVENT_CLASS_ID.toString()] = it.uuid
            eventAttributes[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = it.version
        }

        // An empty map is sent as null. For example, PAGE_VIEW with no attributes reaches
        // BenefitBI with null.
        BenefitBI.trackEvent(
            unitId,
            eventTypeString,
            eventNameString,
            eventAttributes.ifEmpty { null }
        )
    }

    /**
     * toString returns the key, and that key is the string that is sent, so changing a key changes
     * the reported value.
     */
    enum class EventType(private val key: String){
        PAGE_VIEW("page_view"),
        INTERSTITIAL_SHOW("interstitial_show"),
        INTERSTITIAL_CLICK("interstitial_click");

        override fun toString(): String = key
    }

    enum class EventName(private val key: String){
        INTERSTITIAL("interstitial"),
        FEED_ENTRY("feed_entry");

        override fun toString(): String = key
    }

    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version");
        override fun toString(): String = key
    }

    data class EventClass(
        val eventType: EventType,
        val eventName: EventName
    )

    data class EventClassInfo(
        val uuid: String,
        val version: Int
    )
}
