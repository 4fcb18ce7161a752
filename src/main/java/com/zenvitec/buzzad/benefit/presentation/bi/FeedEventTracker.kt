/*
 * Sends feed-related analytics events through BenefitBI, each under the tracker's own unitId.
 * Callers choose an EventType and an EventName. Their keys become the event's type and name
 * strings, and the pair is looked up in eventClassDictionary to attach a class id and version.
 * Every public path ends in the four-argument trackEvent, which merges caller attributes, an
 * optional session id and the class info into one new map before sending it.
 */
package com.zenvitec.buzzad.benefit.presentation.bi

import com.zenvitec.buzzad.benefit.BenefitBI

class FeedEventTracker(private val unitId: String) {
    /**
     * toString returns the key, and that key is the exact string sent as the event type; for
     * example, FEED_CREATE goes out as "feed_fragment_create".
     */
    enum class EventType(private val key: String) {
        FEED("feed"),
        FEED_CREATE("feed_fragment_create"),
        FEED_DESTROY("feed_fragment_destroy"),
        FEED_SCROLL_DOWN("feed_scrolldown"),
        FEED_CLICK("feed_click"),
        FEED_SHOW("feed_show"),
        NATIVE_SHOW("native_show"),
        NATIVE_CLICK("native_click"),
        SHOW("show"),
        CUSTOM_SHOW("custom_show"),
        CUSTOM_CLICK("custom_click")
        ;

        override fun toString(): String {
            return key
        }
    }

    /**
     * Names are sent by their key in the same way. One name can pair with several types, such as
     * FEED_ENTRY with NATIVE_SHOW and NATIVE_CLICK, and each pair is a separate class.
     */
    enum class EventName(private val key: String) {
        SHOW("show"),
        SESSION("session"),
        PROFILE_BANNER("profile_banner"),
        PROFILE_BANNER_CLICK("profile_banner_click"),
        FIRST_OPEN("first_open"),
        STAY_DURATION("stay_duration"),
        TRIGGER_AUTO_LOADING("trigger_autoloading"),
        TAB_AD("tab_ad"),
        TAB_SHOPPING("tab_shopping"),
        ACTION_FILTER("action_filter"),
        SHOPPING_FILTER("shopping_filter"),
        SHOPPING_SORT("shopping_sort"),
        FEED_ENTRY("feed_entry"),
        LOWEST_PRICE_GUARANTEED("lowest_price_guaranteed"),
        COMPARE_PRICE("compare_price"),
        FAB("fab"),
        ROULETTE("roulette"),
        FEED_ENTRY_CUSTOM_VIEW("feed_entry_custom_view")
        ;

        override fun toString(): String {
            return key
        }
    }

    /**
     * Within this class, only UNIT_ID, REFERRER, SESSION_ID and the two EVENT_CLASS keys are ever
     * written.
     */
    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version"),
        UNIT_ID("unit_id"),
        REFERRER("referrer"),
        ENTRY_POINT("entry_point"),
        ENTRY_POINT_UNIT_ID("entry_point_unit_id"),
        ENTRY_POINT_SESSION_ID("entry_point_session_id"),
        DURATION("duration"),
        VISIBILITY("visibility"),
        OPTION("option"),
        SESSION_ID("session_id"),
        CUSTOM_ENTRY_POINT_NAME("custom_entry_point_name");

        override fun toString(): String {
            return key
        }
    }

    /**
     * Both are data classes, so an EventClass built fresh for each call is equal to, and hashes
     * like, the key stored in the dictionary.
     */
    data class EventClass(val eventType: EventType, val eventName: EventName)
    data class EventClassInfo(val uuid: String, val version: Int)

    /**
     * Only the pairs listed here get class id and version attributes. Indexing any other pair with
     * [] yields null, and that event is sent without them. Every listed version is 1.
     */
    val eventClassDictionary: Map<EventClass, EventClassInfo?> = mapOf(
        EventClass(EventType.FEED_DESTROY, EventName.STAY_DURATION) to EventClassInfo("90fb74c0-562d-4da1-ad70-8edbbdd35a00", 1),
        EventClass(EventType.FEED_SCROLL_DOWN, EventName.TRIGGER_AUTO_LOADING) to EventClassInfo("eaec0a4c-d5f1-11ea-87d0-0242ac130003", 1),
        EventClass(EventType.FEED_CLICK, EventName.TAB_AD) to EventClassInfo("7617d71e-d5f1-11ea-87d0-0242ac130003", 1),
        EventClass(EventType.FEED_CLICK, EventName.TAB_SHOPPING) to EventClassInfo("7fb827ec-d5f1-11ea-87d0-0242ac130003", 1),
        EventClass(EventType.FEED_CLICK, EventName.ACTION_FILTER) to EventClassInfo("199ab8ee-d5f6-11ea-87d0-0242ac130003", 1),
        EventClass(EventType.FEED_CLICK, EventName.SHOPPING_FILTER) to EventClassInfo("3fcdd880-d61d-11ea-87d0-0242ac130003", 1),
        EventClass(EventType.FEED_CLICK, EventName.SHOPPING_SORT) to EventClassInfo("e08b6b48-d61d-11ea-87d0-0242ac130003", 1),
        EventClass(EventType.FEED_CREATE, EventName.FIRST_OPEN) to EventClassInfo("9fc360ca-cb99-4ec8-96e2-d50ad8867f56", 1),
        EventClass(EventType.FEED, EventName.SHOW) to EventClassInfo("6ad0ddc9-760a-4eb6-ae51-81f2738398fc", 1),
        EventClass(EventType.FEED, EventName.SESSION) to EventClassInfo("6c2f740a-d0ee-4d82-94a9-80b026ab2bda", 1),
        EventClass(EventType.FEED, EventName.PROFILE_BANNER) to EventClassInfo("af2bf6aa-9956-4fb4-9b07-3954c3aa8b0b", 1),
        EventClass(EventType.FEED, EventName.PROFILE_BANNER_CLICK) to EventClassInfo("87192bed-9e86-4c65-82aa-5ccd3a05efce", 1),
        EventClass(EventType.NATIVE_SHOW, EventName.FEED_ENTRY) to EventClassInfo("48fda3fe-e8be-4a34-be38-cd8557e30103", 1),
        EventClass(EventType.NATIVE_CLICK, EventName.FEED_ENTRY) to EventClassInfo("7f3e1486-96ab-46cf-92b1-b55be8616468", 1),
        EventClass(EventType.FEED_CLICK, EventName.LOWEST_PRICE_GUARANTEED) to EventClassInfo("6846bf54-3973-4dcd-8623-330e257ee892", 1),
        EventClass(EventType.FEED_CLICK, EventName.COMPARE_PRICE) to EventClassInfo("67f3dd36-07c2-4f20-b4fd-62746af0c0d1", 1),
        EventClass(EventType.FEED_SHOW, EventName.FAB) to EventClassInfo("9b13bd6f-30bc-4ede-ab7e-2ebc72324f1b", 1),
        EventClass(EventType.FEED_CLICK, EventName.FAB) to EventClassInfo("39360757-2770-4a3b-9d1e-d917b3861fd1", 1),
        EventClass(EventType.SHOW, EventName.ROULETTE) to EventClassInfo("407ddfe2-d080-45e1-b0db-59d0aafd7617", 1),
        EventClass(EventType.CUSTOM_SHOW, EventName.FEED_ENTRY_CUSTOM_VIEW) to EventClassInfo("71979a94-681f-45c4-a7b6-9d463846e451", 1),
        EventClass(EventType.CUSTOM_CLICK, EventName.FEED_ENTRY_CUSTOM_VIEW) to EventClassInfo("cd2b76da-4daf-4849-b99a-c3ae082f9cb2", 1)
    ).withDefault { null }

    /**
     * A click on an entrance to the feed (such as the profile banner), with where it was placed.
     */
    fun sendEntranceClickParticipation(placement: String, unitId: String) {
        // The unitId parameter only fills the unit_id attribute, while the event itself still goes
        // out under the tracker's constructor unitId. placement is sent as referrer.
        trackEvent(
            EventType.FEED,
            EventName.PROFILE_BANNER_CLICK,
            mapOf(
                EventAttributeKey.UNIT_ID.toString() to unitId,
                EventAttributeKey.REFERRER.toString() to placement,
            ),
        )
    }

    @JvmOverloads
    fun trackEvent(eventType: EventType, eventName: EventName, sessionId: String? = null) {
        trackEvent(eventType, eventName, null, sessionId)
    }

    @JvmOverloads
    fun trackEvent(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?, sessionId: String? = null) {
        // The caller's map is copied, or an empty one is started, so adding session_id never
        // changes the map that was passed in.
        val newAttributes = attributes?.toMutableMap() ?: HashMap<String, Any>()
        // A null or empty sessionId adds nothing; sessionId "s1" adds session_id=s1.
        if (!sessionId.isNullOrEmpty()) {
            newAttributes[EventAttributeKey.SESSION_ID.toString()] = sessionId
        }
        // If nothing was merged (no attributes, no session id and an unlisted pair), ifEmpty turns
        // the empty map into null, so BenefitBI receives null rather than an empty map.
        BenefitBI.trackEvent(
            unitId,
            eventType.toString(),
            eventName.toString(),
            mutableMapOf<String, Any>().apply {
                // Caller entries go in first, so the class id and version written next override
                // any caller entries with the same keys.
                putAll(newAttributes)
                eventClassDictionary[EventClass(eventType, eventName)]?.let { info ->
                    this[EventAttributeKey.EVENT_CLASS_ID.toString()] = info.uuid
                    this[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = info.version
                }
            }.ifEmpty { null }
        )
    }
}
