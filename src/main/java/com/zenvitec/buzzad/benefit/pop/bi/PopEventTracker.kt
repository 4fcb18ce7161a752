/*
 * Turns an event type, an event name and optional attributes into one BenefitBI.trackEvent call
 * under the injected pop unit id. trackEvent drops null attribute values, adds the session id when
 * one is given, and sends each enum as its key string. The build methods forward to
 * attributeMapBuilder, which is AttributeMapBuilderImpl when only unitId is passed. Their maps fit
 * trackEvent's attributes parameter. The tracker keeps no state apart from these two constructor
 * values.
 */
package com.zenvitec.buzzad.benefit.pop.bi

import android.content.Context
import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.pop.popmenu.PopMenu
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import javax.inject.Inject

/**
 * Sends pop events to BenefitBI under this unitId. The attribute maps are built by
 * [attributeMapBuilder].
 */
class PopEventTracker @Inject @JvmOverloads constructor(
    @PopUnitId private val unitId: String,
    private val attributeMapBuilder: AttributeMapBuilder = AttributeMapBuilderImpl()
) {
    enum class EventType(private val key: String) {
        SHOW("show"),
        CLICK("click"),
        OPEN("open"),
        BACK("back"),
        DEBUG("debug"),
        ENABLE("enable"),
        DISABLE("disable"),
        FEED("feed"),
        FEED_SHOW("feed_show"),
        FEED_CLICK("feed_click"),
        DIALOG_SHOW("dialog_show"),
        DIALOG_CLICK("dialog_click"),
        BOTTOMSHEET_SHOW("bottomsheet_show"),
        POP_CHANGE_TRANSLUCENT("pop_change_translucent"),
        POP_CHANGE_INVISIBLE("pop_change_invisible"),
        POP_CLOSE_COUNTDOWN("pop_close_countdown"),
        POP_CLOSE_DRAG("pop_close_drag"),
        POP_CLOSE_ICON_TOUCH("pop_close_icon_touch"),
        POP_CLOSE_SWIPE("pop_close_swipe"),
        POP_SERVICE_NOTI_CLICK("pop_service_noti_click"),
        PEDOMETER_CLICK("pedometer_click"),
        PEDOMETER_COMPLETE("pedometer_complete"),
        PEDOMETER_DISABLE("pedometer_disable"),
        PEDOMETER_EARN("pedometer_earn"),
        PEDOMETER_ENABLE("pedometer_enable"),
        POTTO_SHOW("potto_show"),
        POTTO_CLICK("potto_click");

        /** The key, not the constant name, is the string sent to BenefitBI. */
        override fun toString(): String = key
    }

    /**
     * Sent as the event name argument; like EventType, each constant sends its key through
     * toString.
     */
    enum class EventName(private val key: String) {
        POP("pop"),
        INAPP_POP("inapp_pop"),
        POP_FEED("pop_feed"),
        FEED("feed"),
        FEED_TO_POP_OPT_IN("feed_to_pop_opt_in"),
        OPT_IN("opt_in"),
        NOTIFICATION("notification"),
        CLOSE_BUTTON("close_button"),
        DISMISS("dismiss"),
        HOVER_VIEW_NULL("hover_view_null"),
        POP_STATE_HIDDEN("pop_state_hidden"),
        AD_PREVIEW("ad_preview"),
        CONTENT_PREVIEW("content_preview"),
        CUSTOM_PREVIEW("custom_preview"),
        PEDOMETER_PREVIEW("pedometer_preview"),
        OVERLAY_PERMISSION("overlay_permission"),
        OVERLAY_PERMISSION_OK("overlay_permission_ok"),
        OVERLAY_PERMISSION_CANCEL("overlay_permission_cancel"),
        PEDOMETER("pedometer"),
        PEDOMETER_INTRO("pedometer_intro"),
        PEDOMETER_MAIN("pedometer_main"),
        MILESTONE("milestone"),
        REWARD("reward"),
        TUTORIAL("tutorial"),
        POTTO("potto"),
        DRAW_DIALOG("draw_dialog"),
        WIN_DIALOG("win_dialog"),
        LOSE_DIALOG("lose_dialog"),
        ROULETTE("roulette"),
        PROFILE_BANNER("profile_banner"),
        PROFILE_BANNER_CLICK("profile_banner_click");

        override fun toString(): String = key
    }

    /**
     * Keys used in attribute maps; trackEvent itself writes only SESSION_ID.
     */
    enum class EventAttributeKey(private val key: String) {
        ICON("icon"),
        ICON_NAME("icon_name"),
        REWARD("reward"),
        PREVIEW_MESSAGE_TYPE("preview_message_type"),
        MESSAGE("message"),
        PERMISSION_NEEDED("permission_needed"),
        PURPOSE_SCREEN("purpose_screen"),
        POP_SESSION_ID("pop_session_id"),
        SESSION_ID("session_id");

        override fun toString(): String = key
    }

    @JvmOverloads
    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any?>? = null,
        sessionId: String? = null
    ) {
        // Works on a copy, so adding session_id never changes the caller's map.
        val eventAttributes = mutableMapOf<String, Any>()
        // Null values are dropped because the copy may hold only non-null values: for example
        // {icon=a, reward=null} becomes {icon=a}.
        attributes?.forEach { (key, value) -> if (value != null) eventAttributes[key] = value }
        // Both null and "" skip this step. A non-empty sessionId overwrites any session_id already
        // copied from attributes. With attributes null and sessionId "s1", {session_id=s1} is
        // sent.
        if (!sessionId.isNullOrEmpty()) {
            eventAttributes[EventAttributeKey.SESSION_ID.toString()] = sessionId
        }
        // An empty attribute map is sent as null.
        BenefitBI.trackEvent(
            unitId,
            eventType.toString(),
            eventName.toString(),
            eventAttributes.ifEmpty { null }
        )
    }

    /**
     * Each build method only delegates to attributeMapBuilder, so the builder passed to the
     * constructor decides every map.
     */
    fun buildIconAttributeMap(
        context: Context,
        popConfig: PopConfig?,
        popMenu: PopMenu?,
        theme: BuzzAdPopTheme
    ): Map<String, Any> = attributeMapBuilder.buildIconAttributeMap(context, popConfig, popMenu, theme)

    fun buildMessageAttributeMap(popMessageView: PopMessageView?): Map<String, Any> =
        attributeMapBuilder.buildMessageAttributeMap(popMessageView)

    fun buildPermissionAttributeMap(isPermissionNeeded: Boolean): Map<String, Any> =
        attributeMapBuilder.buildPermissionAttributeMap(isPermissionNeeded)

    fun buildPurposeScreenAttributeMap(popParams: PopParams): Map<String, Any> =
        attributeMapBuilder.buildPurposeScreenAttributeMap(popParams)

    fun buildSessionAttributeMap(popEventSession: PopEventSession?): Map<String, Any> =
        attributeMapBuilder.buildSessionAttributeMap(popEventSession)
}
