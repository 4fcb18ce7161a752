/*
 * Holds a video creative's fields as mutable properties with defaults and turns them into a map
 * with snake_case keys for a mock ad payload. Callers set properties inside a configuration block
 * and call build once the block has run. By default type is VIDEO, templateType is VERTICAL,
 * filterable is false, autoplay is 0, the click trackings list is empty and every other string is
 * empty.
 */
package com.zenvitec.lib.mock.builder

/**
 * build reads only the properties, so entries put into the inherited map never appear in its
 * output.
 */
class CreativeVideoBuilder : HashMap<String, Any>() {
    var type: String = "VIDEO"
    var landingType: String = ""
    var adchoiceUrl: String = ""
    var filterable: Boolean = false
    var callToAction: String = ""
    var shortActionDescription: String = ""
    var clickUrl: String = ""
    var templateType: String = "VERTICAL"
    var description: String = ""
    var autoplay: Int = 0
    var thumbnailUrl: String = ""
    var title: String = ""
    var iconUrl: String = ""
    var vastTag: String = ""
    var videoUrl: String = ""
    var vastClickThrough: String = ""
    var vastClickTrackings: List<String> = emptyList()
    var adnetworkCampaignId: String = ""

    /**
     * Returns a new map of the current property values, so reassigning a property later does not
     * change a map already returned.
     */
    fun build(): Map<String, Any> {
        return mapOf(
            "type" to type,
            "landing_type" to landingType,
            "adchoice_url" to adchoiceUrl,
            "filterable" to filterable,
            "call_to_action" to callToAction,
            "short_action_description" to shortActionDescription,
            "click_url" to clickUrl,
            "template_type" to templateType,
            "description" to description,
            "autoplay" to autoplay,
            "thumbnail_url" to thumbnailUrl,
            "title" to title,
            "icon_url" to iconUrl,
            "vast_tag" to vastTag,
            "video_url" to videoUrl,
            "vast_click_through" to vastClickThrough,
            "vast_click_trackings" to vastClickTrackings,
            "adnetwork_campaign_id" to adnetworkCampaignId,
        )
    }
}
