/*
 * Sends profile analytics events for one unit id through BenefitBI. The enums give the lowercase
 * keys that are sent, and each type and name pair is looked up in a fixed table to add an event
 * class id and version to the attributes.
 */
package com.zenvitec.buzzad.benefit.profile.bi

import com.zenvitec.buzzad.benefit.BenefitBI

class ProfileEventTracker(val unitId: String) {
    /**
     * Each enum's toString returns its key, and trackEvent sends that key rather than the constant
     * name.
     */
    enum class EventType (private val key: String) {
        PROFILE("profile");
        override fun toString(): String = key
    }
    enum class EventName (private val key: String) {
        SHOW("show"),
        SKIP("skip"),
        CLOSE("close"),
        TRY_SUBMIT("try_submit"),
        SUBMIT_SUCCESS("submit_success"),
        SUBMIT_FAILED("submit_failed");
        override fun toString(): String = key
    }
    /**
     * These give string keys and values a caller can put in the attributes map, which trackEvent
     * copies unchanged.
     */
    enum class EventAttributesKey (private val key: String) {
        REASON("reason");
        override fun toString(): String = key
    }
    enum class EventAttributesReasonValue (private val key: String) {
        BIRTH_YEAR("birth_year"),
        GENDER("gender"),
        UNKNOWN("unknown");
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

    /**
     * All six EventType and EventName pairs the enums allow have an entry, each at version 1.
     * withDefault only affects getValue, while trackEvent uses get, which returns null for a
     * missing pair.
     */
    val eventClassInfos = mapOf(
        EventClass(EventType.PROFILE, EventName.SHOW) to EventClassInfo("e291d456-64d0-4be4-a612-2e5fdddb3039", 1),
        EventClass(EventType.PROFILE, EventName.SKIP) to EventClassInfo("05dbb7ae-bc37-42b6-ae83-9ce436263eb6", 1),
        EventClass(EventType.PROFILE, EventName.CLOSE) to EventClassInfo("fc80513b-45f1-4192-9097-7ee4cc1380fd", 1),
        EventClass(EventType.PROFILE, EventName.TRY_SUBMIT) to EventClassInfo("b98f0fdc-81d8-41e8-963c-28e4d6f3fee3", 1),
        EventClass(EventType.PROFILE, EventName.SUBMIT_SUCCESS) to EventClassInfo("a175afac-ba5a-4216-a140-9064712c42a9", 1),
        EventClass(EventType.PROFILE, EventName.SUBMIT_FAILED) to EventClassInfo("1a84d003-dd0e-45e5-a21b-11e7eeb118eb", 1)
    ).withDefault { null }

    fun trackEvent(eventType: EventType, eventName: EventName) {
        trackEvent(eventType, eventName, null)
    }

    /**
     * The caller's map is copied rather than changed, and the class id and version overwrite any
     * caller keys of the same name. For example, trackEvent(PROFILE, SHOW) sends "profile", "show"
     * and two attributes. If there are no attributes and no table entry, null is sent instead of
     * an empty map.
     */
    fun trackEvent(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?) {
        val eventTypeKey = eventType.toString()
        val eventNameKey = eventName.toString()
        val listOfAttributes = mutableMapOf<String, Any>()

        attributes?.let {
            listOfAttributes.putAll(it)
        }

        val eventClass = EventClass(eventType, eventName)
        eventClassInfos[eventClass]?.let {
            listOfAttributes["event_class_id"] = it.uuid
            listOfAttributes["event_class_version"] = it.version
        }

        BenefitBI.trackEvent(
            unitId,
            eventTypeKey,
            eventNameKey,
            if (listOfAttributes.isEmpty()) null else listOfAttributes
        )
    }
}
