/*
 * Collects native creative fields with defaults (type NATIVE, empty strings, zero sizes,
 * filterable false) and turns them into a map keyed in snake_case, used as an ad's raw creative.
 */
package com.zenvitec.lib.mock.builder

@BuilderDsl
class CreativeNativeBuilder : HashMap<String, Any?>() {
    var type: String = "NATIVE"
    var landingType: String = ""
    var adchoiceUrl: String = ""
    var filterable: Boolean = false
    var callToAction: String = ""
    var shortActionDescription: String = ""
    var clickUrl: String = ""
    var imageUrl: String = ""
    var iconUrl: String = ""
    var width: Int = 0
    var height: Int = 0
    var background: String = ""
    var title: String = ""
    var description: String = ""
    var videoId: String = ""

    /**
     * Reads only the properties above, not entries stored in the inherited HashMap. Each key is
     * the snake_case form of its property, so imageUrl becomes image_url.
     */
    fun build(): Map<String, Any?> = mapOf(
        "type" to type,
        "landing_type" to landingType,
        "adchoice_url" to adchoiceUrl,
        "filterable" to filterable,
        "call_to_action" to callToAction,
        "short_action_description" to shortActionDescription,
        "click_url" to clickUrl,
        "image_url" to imageUrl,
        "icon_url" to iconUrl,
        "width" to width,
        "height" to height,
        "background" to background,
        "title" to title,
        "description" to description,
        "video_id" to videoId,
    )
}
