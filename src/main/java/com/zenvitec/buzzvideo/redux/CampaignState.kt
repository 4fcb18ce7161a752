/*
 * Holds the mutable state of one campaign: its id, participation flag, VAST click data, beacons,
 * video item, extras, payload and display settings, with empty, false or -1 defaults. Two helpers
 * derive values from it: the extras as a JSON object string, and the minimum watch time.
 */
package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.model.VideoItem

import org.json.JSONObject

data class CampaignState constructor(
    var id: Long = -1,
    var isParticipated: Boolean = false,
    var vastClickThrough: String = "",
    var vastClickTrackings: List<String> = listOf(),
    var clickBeacons: Collection<String> = listOf(),
    var videoItem: VideoItem? = null,
    var vastTag: String = "",
    var rawClickUrl: String = "",
    var extra: Map<String, String> = mapOf(),
    var payload: String = "",
    var templateType: TemplateType = TemplateType.Landscape,
    var overlayDisplayType: OverlayDisplayType = OverlayDisplayType.LandscapeFullscreen,
    var allowReplay: Boolean = false
) {
    fun getExtraByJsonString(): String {
        return JSONObject(extra).toString()
    }

    // Minimum watch time in milliseconds, or -1 when the video item has none
    fun getMinimumTime(duration: Long): Long {
        // A missing video item or minimum time yields -1; otherwise seconds become milliseconds,
        // so 5 becomes 5000.
        return this.videoItem?.minimumTime?.makeMinimumTimeInSecond(duration)?.times(1000) ?: -1
    }
}
