/*
 * Converts a VAST video creative, an optional UI config, the mute status and an optional autoplay
 * override into the initial BuzzVideoAppState for the video player. Each sub-state is built
 * separately and then wrapped into one BuzzVideoState.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import com.zenvitec.buzzad.benefit.core.models.AutoplayType
import com.zenvitec.buzzad.benefit.core.models.CreativeVastVideo
import com.zenvitec.buzzad.benefit.core.models.CreativeVideo
import com.zenvitec.buzzad.benefit.nativead.R
import com.zenvitec.buzzad.benefit.presentation.video.data.mapper.VideoUiConfigMapper
import com.zenvitec.buzzvideo.redux.AutoPlayType
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.CampaignState
import com.zenvitec.buzzvideo.redux.ConfigState
import com.zenvitec.buzzvideo.redux.TemplateType
import com.zenvitec.buzzvideo.redux.ThumbnailState
import com.zenvitec.buzzvideo.redux.UiResourceState
import com.zenvitec.buzzvideo.redux.VideoState

object StateBuilder {

    /**
     * Exhaustive when, so adding a constant to AutoplayType fails to compile until it is mapped
     * here.
     */
    fun toAutoPlayType(type: AutoplayType): AutoPlayType {
        return when (type) {
            AutoplayType.ON_WIFI -> AutoPlayType.EnabledOnWifi
            AutoplayType.ENABLED -> AutoPlayType.EnabledAlways
            AutoplayType.DISABLED -> AutoPlayType.Disabled
        }
    }

    fun buildFromVastCreative(
        creative: CreativeVastVideo,
        videoUIConfig: VideoUIConfig?,
        videoStatus: VideoStatus,
        localAutoplayType: AutoplayType?,
    ): BuzzVideoAppState {
        val campaignState = creative.run {
            CampaignState(
                rawClickUrl = clickUrl.orEmpty(),
                vastClickThrough = vastClickThrough.orEmpty(),
                vastTag = vastTag.orEmpty(),
                vastClickTrackings = vastClickTrackings.orEmpty(),
                allowReplay = allowReplay ?: false,
                templateType = when (templateType ?: CreativeVideo.TemplateType.LANDSCAPE) {
                    CreativeVideo.TemplateType.VERTICAL -> TemplateType.Vertical
                    CreativeVideo.TemplateType.LANDSCAPE -> TemplateType.Landscape
                }
            )
        }
        // The creative's own setting is always parsed, even when a local override is given
        val creativeAutoplayType = AutoplayType.valueOf(creative.autoplay)
        // A local override wins; for example, ON_WIFI here with a creative set to ENABLED yields
        // EnabledOnWifi.
        val autoplaySetting = localAutoplayType ?: creativeAutoplayType
        val configState = ConfigState(autoPlayType = toAutoPlayType(autoplaySetting))
        // Muted maps to silence and unmuted to full volume, with nothing in between.
        val volume = if (videoStatus.isMuted) 0f else 1f
        val videoState = VideoState(volume = volume)
        val thumbnailState = ThumbnailState(thumbnailUrl = creative.thumbnailUrl.orEmpty())
        // run passes the possibly null config as this, so the mapper receives null when no config
        // is given.
        val uiResourceState = videoUIConfig.run {
            UiResourceState(
                videoUiConfig = VideoUiConfigMapper.transform(this).apply {
                    // Overrides whatever resource id the mapper set.
                    rewardProgressInnerTextResId = R.drawable.bz_bg_video_progress
                }
            )
        }
        val buzzVideoState = BuzzVideoState(
            campaignState = campaignState,
            configState = configState,
            videoState = videoState,
            thumbnailState = thumbnailState,
            uiResourceState = uiResourceState,
        )
        return BuzzVideoAppState(buzzVideoState)
    }
}
