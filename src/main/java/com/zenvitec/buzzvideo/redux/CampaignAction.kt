/*
 * Campaign actions, each a data class carrying one new value for the campaign state. Because they
 * form a sealed subtype of BuzzVideoAction, handlers can match them exhaustively with when.
 */
package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.VideoItem

sealed class CampaignAction: BuzzVideoAction {
    data class SetIsParticipated constructor(val isParticipated: Boolean) : CampaignAction()
    data class SetId constructor(val id: Long) : CampaignAction()
    data class SetClickBeacons(val clickBeacons: Collection<String?>) : CampaignAction()
    data class SetExtra(val extra: Map<String, String?>) : CampaignAction()
    data class SetPayload(val payload: String) : CampaignAction()
    data class UpdateVideoItem constructor(val videoItem: VideoItem) : CampaignAction()
}
